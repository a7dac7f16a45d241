/*
 * Covers room red packets through their model and presenter against the test server, then through
 * the detail screen and the packet dialogs. A packet is sent with RedPacketModel and opened twice
 * by the same user through OpenRedPacketPresenter, whose view appends each result to opened. The
 * first result is then handed to RedPacketDetailActivity as extras, and the grab list is read
 * back. The second test shows three dialogs on one manager and checks that none is found after the
 * activity is recreated.
 */
package roomextras

import app.net.ApiCallback
import app.prefs.UserManager
import app.redpacket.dialog.OpenRedPacketDialog
import app.redpacket.dialog.RedPacketOpenDialog
import app.redpacket.dialog.SendRedPacketDialog
import app.redpacket.model.RedPacketModel
import app.redpacket.presenter.OpenRedPacketPresenter
import app.redpacket.ui.RedPacketDetailFragment
import app.redpacket.view.OpenRedPacketView
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import cn.lannenia.peanut.module.voiceroom.module.redpacket.ui.RedPacketDetailActivity
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** A room red packet is sent, grabbed part by part (once per user) and its grabs listed on its screen. */
@RunWith(RobolectricTestRunner::class)
class RoomRedPacketTest {
    /**
     * Appended in call order, so opened[0] is the first open and opened[1] the repeat by the same
     * user.
     */
    private val opened = mutableListOf<OpenRedPacketInfoBean?>()

    private val view = object : OpenRedPacketView {
        override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent>? = null
        override fun showOpenRedPacket(openRedPacket: OpenRedPacketInfoBean?) { opened.add(openRedPacket) }
        // Errors are dropped, so a failed open leaves the size wait unmet.
        override fun showError(msg: String?) {}
    }

    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun aGrabbedPartReachesTheWalletAndTheGrabList() {
        TestServer.login()
        var sent: RedPacketInfoBean? = null
        // 10 diamonds split into 2 parts, with receive_second 0, in room 1.
        val body = SendRedPacketBody(amount = 10, number = 2, receive_second = 0, room_id = 1, room_name = "room")
        RedPacketModel().sendRedPacket(body, object : ApiCallback<RedPacketInfoBean>() {
            override fun onSuccess(data: RedPacketInfoBean?) { sent = data }
        })
        waitFor { sent != null }
        // Read after sending, so the send's own charge is left out and only the grab moves the
        // balance.
        val before = diamonds()

        OpenRedPacketPresenter(view).openRedPacket(sent!!.id)
        waitFor { opened.size == 1 }
        OpenRedPacketPresenter(view).openRedPacket(sent!!.id)
        waitFor { opened.size == 2 }
        // The open dialog hands these extras to the route /chat/red_packet_detail.
        assertEquals(RedPacketDetailActivity::class.java,
            ARouter.getInstance().build("/chat/red_packet_detail").also { LogisticsCenter.completion(it) }.destination)
        // The intent is built directly with the route's extras rather than launched through the
        // router.
        val intent = Intent(ApplicationProvider.getApplicationContext(), RedPacketDetailActivity::class.java)
            .putExtra("red_packet_info", sent).putExtra("red_packet_diamond_number", opened[0]!!.amount)
            .putExtra("RED_PACKET_STATUS", opened[0]!!.status)
        val screen = Robolectric.buildActivity(RedPacketDetailActivity::class.java, intent).setup().get()
        var list: RedPacketDetailFragment? = null
        waitFor { list = screen.supportFragmentManager.fragments.filterIsInstance<RedPacketDetailFragment>().singleOrNull(); list?.adapter?.data?.isNotEmpty() == true }

        // Whatever part the first open drew; for example, a grab of 6 means the wallet rises by 6
        // and the list reads [6].
        val grabbed = opened[0]!!.amount
        assertEquals(1, opened[0]!!.status)
        // The first open reports status 1 and the repeat status 0. The repeat adds nothing, so the
        // wallet check holds only the first grab.
        assertEquals(0, opened[1]!!.status)
        assertEquals(before + grabbed, diamonds())
        assertEquals(listOf(grabbed), list!!.adapter.data.map { it.amount })
    }

    /** The red packet dialogs, open while the screen is rebuilt (turned), close instead of crashing it. */
    @Test
    fun openDialogsCloseWhenTheScreenIsRebuilt() {
        TestServer.login()
        // The controller is kept so recreate() can rebuild the same activity.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val manager = host.get().supportFragmentManager
        OpenRedPacketDialog.show(RedPacketInfoBean(id = 1), manager, null)
        RedPacketOpenDialog.show(RedPacketInfoBean(id = 1), manager, object : RedPacketOpenDialog.OpenListener {
            override fun onRedPacketOpened(redPacketInfo: RedPacketInfoBean, amount: Int, status: Int) {}
        })
        SendRedPacketDialog.show(1, "room", manager, null)
        // Idling commits the three show transactions so their tags can be found.
        shadowOf(Looper.getMainLooper()).idle()
        // Each dialog is expected under its class name as tag.
        val tags = listOf(OpenRedPacketDialog::class.java.name, RedPacketOpenDialog::class.java.name, SendRedPacketDialog::class.java.name)
        assertEquals(3, tags.count { manager.findFragmentByTag(it) != null })

        // recreate() rebuilds the activity, and the new instance's manager must hold none of the
        // three tags.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tags.count { host.get().supportFragmentManager.findFragmentByTag(it) != null })
    }
}
