/*
 * Exercises the one-to-one red packet pages inside a bare FragmentActivity, switching the
 * logged-in account through the test server so one account sends and the other receives. The send
 * page is shown with a target uid and a callback that gets the created packet. The receive page is
 * shown with a packet id and a callback called with each result, so the length of its results list
 * counts the updates. Balances are read from the wallet API with whichever token is current, so
 * each read belongs to the account logged in at that moment.
 */
package roomextras

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import app.prefs.UserManager
import app.redpacket.RedPackageItem
import app.redpacket.RedPacketFragment
import app.redpacket.RedPacketSendFragment
import cn.lannenia.im.bean.RedPackageBean
import cn.mgg.planet.R
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import cn.lannenia.peanut.bean.RedPacketConfig
import java.math.BigDecimal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** A private red packet sent from the chat's send page is opened once by its target. */
@RunWith(RobolectricTestRunner::class)
class PrivateRedPacketTest {
    /**
     * Reads the current account's diamonds; after a login switch the same call reads a different
     * wallet.
     */
    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun theTargetOpensTheSentPacketIntoItsWallet() {
        val target = TestServer.login("13800000002").uid
        // Taken while the target is logged in, so it is the target's balance before receiving.
        val before = diamonds()
        TestServer.login("13800000001")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var sent: RedPackageBean? = null
        RedPacketSendFragment.show(host.supportFragmentManager, target) { sent = it }
        var page: View? = null
        // page is re-read on every poll, and the page counts as ready once desc_tv shows text.
        waitFor { page = host.supportFragmentManager.findFragmentByTag(RedPacketSendFragment::class.java.name)?.view; page?.findViewById<TextView>(R.id.desc_tv)?.text?.isNotEmpty() == true }
        page!!.findViewById<EditText>(R.id.diamond_et).setText("100")
        page!!.findViewById<View>(R.id.send_tv).performClick()
        // sent is set by the send page's callback, and its red_packet_id is what the target opens
        // below.
        waitFor { sent != null }

        TestServer.login("13800000002")
        val results = mutableListOf<RedPackageItem>()
        // The first result arrives on load, before any tap; tapping the open button produces the
        // second.
        RedPacketFragment.show(host.supportFragmentManager, sent!!.red_packet_id) { results.add(it) }
        waitFor { results.size == 1 }
        host.supportFragmentManager.findFragmentByTag(RedPacketSendFragment::class.java.name)!!
            .requireView().findViewById<View>(R.id.red_open_iv).performClick()
        // Advances the main looper clock by one second so work posted with a delay of up to that
        // long runs before the poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { results.size == 2 }

        assertEquals("RECEIVED", results[1].redPackageResult.status)
        // The 100 entered by the sender reaches the target whole; for example, a balance of 500
        // becomes 600.
        assertEquals(before + 100, diamonds())
    }

    /** With no fee rate in the server's config, an amount within the limit can be sent. */
    @Test
    fun anEmptyFeeRateLetsTheAmountBeSent() {
        val target = TestServer.login("13800000002").uid
        TestServer.login("13800000001")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Shown with a null callback, since nothing is sent in this test.
        RedPacketSendFragment.show(host.supportFragmentManager, target, null)
        var page: View? = null
        waitFor { page = host.supportFragmentManager.findFragmentByTag(RedPacketSendFragment::class.java.name)?.view; page?.findViewById<TextView>(R.id.desc_tv)?.text?.isNotEmpty() == true }
        (host.supportFragmentManager.findFragmentByTag(RedPacketSendFragment::class.java.name) as RedPacketSendFragment)
            .onConfigLoaded(RedPacketConfig(cost = "", money = BigDecimal(10000), money_to_diamonds = 10, desc = "red packet rule"))
        // The config handed to onConfigLoaded above replaces the loaded one with a limit of 10000.
        // An amount of 100 lies within it, so send must stay enabled and the warning invisible.
        page!!.findViewById<EditText>(R.id.diamond_et).setText("100")
        assertTrue(page!!.findViewById<View>(R.id.send_tv).isEnabled)
        assertEquals(View.INVISIBLE, page!!.findViewById<View>(R.id.diamond_warm).visibility)
    }

    /** A receive that the server refuses (the packet was taken meanwhile) leaves the open button usable again. */
    @Test
    fun aRefusedReceiveLeavesTheOpenButtonUsable() {
        val target = TestServer.login("13800000002").uid
        TestServer.login("13800000001")
        // The packet of 10 diamonds for the target is created through the API, without the send
        // page.
        val id = TestServer.data("POST", "api/auth/chat/red/packets?acctk=" + UserManager.getToken(), """{"diamonds":10,"target_uid":$target}""").asJsonObject["red_packet_id"].asLong
        TestServer.login("13800000002")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<RedPackageItem>()
        RedPacketFragment.show(host.supportFragmentManager, id) { results.add(it) }
        waitFor { results.size == 1 }
        // The target claims the packet through the API while the receive page is open, so the tap
        // below is refused by the server.
        TestServer.data("PUT", "api/auth/chat/red/packets/$id?acctk=" + UserManager.getToken())
        val open = host.supportFragmentManager.findFragmentByTag(RedPacketSendFragment::class.java.name)!!
            .requireView().findViewById<View>(R.id.red_open_iv)
        open.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Polls until the open button is enabled again after the refusal.
        waitFor { open.isEnabled }
    }
}
