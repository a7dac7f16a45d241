/*
 * Tests the gift wall fragments hosted directly in a plain AppCompatActivity, with the uid,
 * is_myself and position arguments. Gifts are sent through the server from a second account before
 * the wall opens. The wall, its child pages and the gift-set detail activity are then driven by
 * clicks and checked against the wallet, backpack and gift endpoints. The controller is kept in
 * screen so the After method destroys the activity and its pages.
 */
package roomextras

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.gift.wall.ui.GiftWallFragment
import app.gift.wall.ui.GiftWallFragment2
import app.gift.suit.GiftSuitListFragment
import cn.lannenia.peanut.module.user.gift.ui.suit.GiftSuitDetailActivity
import org.robolectric.Shadows.shadowOf
import app.voiceroom.dialog.SendGiftDialog
import app.qchat.row
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import cn.lannenia.peanut.bean.GiftItemBean
import app.prefs.UserManager
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor

/**
 * A user's gift wall (the page GiftWallActivity hosts, with the extras it hands on) counts
 * the gifts the user has received and has the wall, gift-set and lucky tabs. A gift not yet
 * lit on someone else's wall is given from it (confirmed, paid) and leaves the unlit list. A
 * gift set of one's own wall whose gifts were all received opens its page, where its reward is
 * claimed into the backpack, once.
 */
@RunWith(RobolectricTestRunner::class)
class GiftWallTest {
    private var screen: ActivityController<AppCompatActivity>? = null

    /** The wall's pages leave the event bus only when destroyed. */
    @After
    fun close() {
        screen?.destroy()
    }

    @Test
    fun theWallCountsTheGiftsReceived() {
        // The owner signs up first to get a uid; TestServer.login then makes another account
        // current to send from.
        val owner = smsLogin("13900000304").uid
        TestServer.login()
        // Sends two of gift 1 to the owner.
        TestServer.data("POST", "api/auth/gift/send?acctk=${UserManager.getToken()}&gift_id=1&gift_num=2&target_uid=$owner")

        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = screen!!.get()
        val wall = GiftWallFragment().apply { arguments = bundleOf("uid" to owner, "is_myself" to false, "position" to 0L) }
        // commitNow creates the fragment view at once, so requireView works right after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        val tabs = wall.requireView().findViewById<ViewPager>(R.id.viewPager)
        waitFor { tabs.adapter != null }

        // smsLogin names the owner "u" plus the phone.
        assertEquals("u13900000304", wall.requireView().findViewById<TextView>(R.id.userNikeNameTxt).text.toString())
        // Only the part before the slash is checked. Two copies of gift 1 count as one gift,
        // giving "1".
        assertEquals("1", wall.requireView().findViewById<TextView>(R.id.receiveGiftNumTxt).text.split("/")[0])
        // Expects three tabs: wall, gift set and lucky.
        assertEquals(3, tabs.adapter!!.count)
    }

    @Test
    fun aGiftNotYetLitIsGivenFromTheWall() {
        val owner = smsLogin("13900000326").uid
        TestServer.login()
        // Records the sender's diamonds before giving.
        val before = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = screen!!.get()
        val wall = GiftWallFragment().apply { arguments = bundleOf("uid" to owner, "is_myself" to false, "position" to 0L) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        // The wall page is a child fragment the pager creates later, so its view is polled.
        waitFor { wall.childFragmentManager.fragments.any { it is GiftWallFragment2 && it.view != null } }
        val page = wall.childFragmentManager.fragments.filterIsInstance<GiftWallFragment2>().first()

        // Switches the page to the unlit gifts.
        page.requireView().findViewById<TextView>(R.id.typeNotLitTxt).performClick()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Keeps the adapter's data list so the waits below can poll it.
        val unlit = (list.adapter as BaseQuickAdapter<*, *>).data
        waitFor { unlit.isNotEmpty() }
        val gift = unlit[0] as GiftItemBean
        // The row's give button opens SendGiftDialog in the page's child fragment manager, tagged
        // with its simple name.
        list.row(0).findViewById<TextView>(R.id.tv_get).performClick()
        waitFor { page.childFragmentManager.findFragmentByTag(SendGiftDialog::class.simpleName)?.view != null }
        page.childFragmentManager.findFragmentByTag(SendGiftDialog::class.simpleName)!!.requireView()
            .findViewById<TextView>(R.id.yes_tv).performClick()

        // The given gift leaves the unlit list once it is lit.
        waitFor { unlit.none { (it as GiftItemBean).id == gift.id } }
        val after = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong
        // One gift was given, so the balance falls by exactly its price.
        assertEquals(before - gift.price, after)
    }

    @Test
    fun aCompleteGiftSetsRewardIsClaimedOnce() {
        val owner = smsLogin("13900000310")
        TestServer.login()
        // Sends gifts 1 and 2, one of each, to the owner.
        for (gift in 1..2) TestServer.data("POST", "api/auth/gift/send?acctk=${UserManager.getToken()}&gift_id=$gift&gift_num=1&target_uid=${owner.uid}")
        // The wall is the owner's own, so the owner becomes the current account again before it
        // opens.
        UserManager.saveAccount(owner, true)
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = screen!!.get()
        // With is_myself true and position 1, the test waits for the gift-set list page below.
        val wall = GiftWallFragment().apply { arguments = bundleOf("uid" to owner.uid, "is_myself" to true, "position" to 1L) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, wall).commitNow()
        waitFor { wall.childFragmentManager.fragments.any { it is GiftSuitListFragment && it.view != null } }
        val sets = wall.childFragmentManager.fragments.filterIsInstance<GiftSuitListFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (sets.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        sets.row(0).performClick()

        // Clicking a set starts its detail activity from the host; that intent is replayed here.
        val page = Robolectric.buildActivity(GiftSuitDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val button = page.findViewById<TextView>(R.id.gift_suit_operator_btn)
        // Before claiming, the button shows the claim-rewards text.
        assertEquals(page.getString(R.string.txt_gift_receive_set_rewards), button.text.toString())
        button.performClick()
        waitFor { button.text.toString() == page.getString(R.string.txt_gift_rewards_received) }
        val backpack = TestServer.data("GET", "api/auth/backpack?acctk=${owner.acctk}&uid=${owner.uid}").asJsonObject["content"].asJsonArray
        // The claimed reward puts exactly one item, named Candy, in the owner's backpack.
        assertEquals(listOf("Candy"), backpack.map { it.asJsonObject["name"].asString })
        // Claiming group 1 again directly on the server must answer status 1409, so the reward is
        // claimed only once.
        assertEquals(1409, TestServer.call("POST", "api/auth/gift/group?acctk=${owner.acctk}&group_id=1")["status"].asInt)
    }
}
