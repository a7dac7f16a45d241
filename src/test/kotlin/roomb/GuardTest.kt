package roomb

import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import cn.lannenia.peanut.bean.guard.PostPayRoomGuardBean
import cn.lannenia.peanut.bean.guard.RoomGuardBean
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.FragmentEvent
import guard.presenter.OpenGuardPresenter
import guard.presenter.RoomGuardListPresenter
import guard.view.OpenGuardView
import guard.view.RoomGuardListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

/** Jobs 25-26: opening a gold guard seat charges its price, lists the user and turns the page to renewal. */
@RunWith(RobolectricTestRunner::class)
class GuardTest {
    private val pages = mutableListOf<OpenGuardPageInfoBean?>()
    private var opened = false
    private var list: BasePageBean<RoomGuardBean>? = null

    private val view = object : OpenGuardView, RoomGuardListView {
        override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent?>? = null
        override fun onOpenGuardSuccess() { opened = true }
        override fun showOpenGuardInfo(info: OpenGuardPageInfoBean?) { pages.add(info) }
        override fun showOpenGuardError(code: String?) {}
        override fun showRoomGuardList(data: BasePageBean<RoomGuardBean>?) { list = data }
    }

    @Test
    fun anOpenedGuardIsListedAndRenewedNext() {
        val uid = TestServer.login().uid
        val presenter = OpenGuardPresenter(view)
        presenter.getOpenRoomGuardInfo(77L, 1L, "GOLD")
        waitFor { pages.size == 1 }
        presenter.postOpenRoomGuard(PostPayRoomGuardBean("GOLD", 1L, 77L))
        waitFor { opened }
        presenter.getOpenRoomGuardInfo(77L, 1L, "GOLD")
        waitFor { pages.size == 2 }
        RoomGuardListPresenter(view).getRoomGuardList(77L, "GOLD", 1)
        waitFor { list != null }

        assertEquals("OPEN", pages[0]!!.five_room_pay_type)
        assertEquals("RENEW", pages[1]!!.five_room_pay_type)
        assertEquals(listOf(uid), list!!.content!!.map { it.uid })
    }
}
