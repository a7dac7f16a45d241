package roomb

import app.net.ApiCallback
import app.prefs.UserManager
import app.redpacket.model.RedPacketModel
import app.redpacket.presenter.OpenRedPacketPresenter
import app.redpacket.presenter.RedPacketDetailListPresenter
import app.redpacket.view.OpenRedPacketView
import app.redpacket.view.RedPacketDetailView
import cn.lannenia.peanut.bean.OpenRedPacketInfoBean
import cn.lannenia.peanut.bean.RedPacketDetailBean
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** Jobs 15-17: a room red packet is sent, grabbed part by part (once per user) and its grabs listed. */
@RunWith(RobolectricTestRunner::class)
class RoomRedPacketTest {
    private val opened = mutableListOf<OpenRedPacketInfoBean?>()
    private var detail: RedPacketDetailBean? = null

    private val view = object : OpenRedPacketView, RedPacketDetailView {
        override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent>? = null
        override fun showOpenRedPacket(openRedPacket: OpenRedPacketInfoBean?) { opened.add(openRedPacket) }
        override fun showRedPacketDetail(detail: RedPacketDetailBean?, onFirst: Boolean) { this@RoomRedPacketTest.detail = detail }
        override fun showError(msg: String?) {}
    }

    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun aGrabbedPartReachesTheWalletAndTheGrabList() {
        TestServer.login()
        var sent: RedPacketInfoBean? = null
        val body = SendRedPacketBody(amount = 10, number = 2, receive_second = 0, room_id = 1, room_name = "room")
        RedPacketModel().sendRedPacket(body, object : ApiCallback<RedPacketInfoBean>() {
            override fun onSuccess(data: RedPacketInfoBean?) { sent = data }
        })
        waitFor { sent != null }
        val before = diamonds()

        OpenRedPacketPresenter(view).openRedPacket(sent!!.id)
        waitFor { opened.size == 1 }
        OpenRedPacketPresenter(view).openRedPacket(sent!!.id)
        waitFor { opened.size == 2 }
        RedPacketDetailListPresenter(view).getRedPacketDetailList(sent!!.id, 1, 0, true)
        waitFor { detail != null }

        val grabbed = opened[0]!!.amount
        assertEquals(1, opened[0]!!.status)
        assertEquals(0, opened[1]!!.status)
        assertEquals(before + grabbed, diamonds())
        assertEquals(listOf(grabbed), detail!!.content!!.map { it.amount })
    }
}
