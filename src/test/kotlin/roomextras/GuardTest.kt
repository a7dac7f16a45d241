/*
 * Drives the room-guard feature against the test server in two ways. The first goes through the
 * presenters directly, with one object acting as both their views and recording each callback in
 * the class's fields. The second goes through the real screens, from creating a five-seat voice
 * room to the guard tab of its user list and the open-guard dialog. The presenter calls must run
 * in order: a second page-info answer is told apart from the first only by the growing size of
 * pages, and the listing is read only after the open has reported success. The screen test leaves
 * a joined room and a live activity behind, and the @After method quits the room and destroys the
 * activity.
 */
package roomextras

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.startChatService
import app.voiceroom.dialog.RoomUserListDialog
import app.voiceroom.ui.VoiceRoomManager
import app.qchat.row
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.lannenia.peanut.module.voiceroom.module.creator.VoiceRoomOpenActivity
import cn.mgg.planet.R
import voiceroom.guard.ui.GuardListFragment
import voiceroom.guard.ui.GuardParentFragment
import voiceroom.guard.ui.GuardOpenFragment
import guard.dialog.GuardOpenSuccessDialog
import guard.dialog.OpenRoomGuardDialog
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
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

/**
 * Opening a gold guard seat charges its price, lists the user and turns the page to
 * renewal; a room created with five seats is a five-seat room, whose user list has the guard tab.
 */
@RunWith(RobolectricTestRunner::class)
class GuardTest {
    /**
     * Every showOpenGuardInfo call appends here, nulls included, so the n-th page-info request is
     * awaited as pages.size == n and read back as pages[n-1].
     */
    private val pages = mutableListOf<OpenGuardPageInfoBean?>()
    private var opened = false
    /**
     * Stays null until the list presenter answers, which is the condition the test waits on.
     */
    private var list: BasePageBean<RoomGuardBean>? = null

    /**
     * One object implements both view interfaces, so both presenters report into the same fields.
     * Errors are dropped, so a failing request shows only as a waitFor whose condition is never
     * met.
     */
    private val view = object : OpenGuardView, RoomGuardListView {
        override fun getLifecycleProvider(): LifecycleProvider<FragmentEvent?>? = null
        override fun onOpenGuardSuccess() { opened = true }
        override fun showOpenGuardInfo(info: OpenGuardPageInfoBean?) { pages.add(info) }
        override fun showOpenGuardError(code: String?) {}
        override fun showRoomGuardList(data: BasePageBean<RoomGuardBean>?) { list = data }
    }

    /**
     * Set only by the screen test, so quit() has no activity to destroy after the presenter test.
     */
    private var screen: ActivityController<VoiceRoomActivity>? = null

    @After
    fun quit() {
        // VoiceRoomManager is reached through getInstance(), so the room it joined would otherwise
        // outlive this test.
        VoiceRoomManager.getInstance().quitRoom()
        screen?.destroy()
    }

    @Test
    fun anOpenedGuardIsListedAndRenewedNext() {
        // The logged-in user's uid, compared at the end with the only entry of the guard list.
        val uid = TestServer.login().uid
        val presenter = OpenGuardPresenter(view)
        // The same 77L and 1L values reappear, in another order, in the post and list calls below,
        // so all three calls address the same target.
        presenter.getOpenRoomGuardInfo(77L, 1L, "GOLD")
        waitFor { pages.size == 1 }
        // The open sits between the two page-info requests. Before it the page reads OPEN and
        // after it RENEW, which the first two assertions check.
        presenter.postOpenRoomGuard(PostPayRoomGuardBean("GOLD", 1L, 77L))
        waitFor { opened }
        presenter.getOpenRoomGuardInfo(77L, 1L, "GOLD")
        waitFor { pages.size == 2 }
        RoomGuardListPresenter(view).getRoomGuardList(77L, "GOLD", 1)
        waitFor { list != null }

        assertEquals("OPEN", pages[0]!!.five_room_pay_type)
        assertEquals("RENEW", pages[1]!!.five_room_pay_type)
        // The list must hold exactly one entry, the current user's uid; a second guard or another
        // user fails the comparison.
        assertEquals(listOf(uid), list!!.content!!.map { it.uid })
    }

    @Test
    fun aFiveSeatRoomListsItsGuardsInTheGuardTab() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // Each SMS login replaces the current account, so the owner, logged in last, is the one
        // who creates the room and taps through the screens below.
        val guard = smsLogin("13900000318")
        // Each account pays one order through the test server before the next login, and the
        // order_id from the POST is what pay() settles.
        TestServer.pay(TestServer.data("POST", "api/auth/orders?acctk=${guard.acctk}&goods_id=303&goods_num=1").asJsonObject["order_id"].asLong)
        val owner = smsLogin("13900000319")
        TestServer.pay(TestServer.data("POST", "api/auth/orders?acctk=${owner.acctk}&goods_id=303&goods_num=1").asJsonObject["order_id"].asLong)
        // A failed IM login throws AssertionError from the callback, so it surfaces as a test
        // failure carrying its code.
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        startChatService(app)
        routeThroughThisApp()
        val page = Robolectric.buildActivity(VoiceRoomOpenActivity::class.java, routeIntent("/chat/voice_room_open")).setup().get()
        // The type list loads from the server, so rows exist only once its adapter has items.
        waitFor { page.findViewById<RecyclerView>(R.id.rvRoomTypeRv).adapter!!.itemCount > 0 }
        page.findViewById<RecyclerView>(R.id.create_room_type_rv).row(1).performClick() // the five-seat type
        page.findViewById<EditText>(R.id.et_room_name).setText("Five")
        // Tapping open raises a CommonDialog that must be confirmed before the room is created;
        // its confirm button is reached through the latest shown dialog.
        page.findViewById<View>(R.id.tvRoomOpenTxt).performClick()
        enableButterKnifeClicks()
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()
        // Room creation ends by starting an activity. Its intent is first peeked to know it
        // exists, then taken with nextStartedActivity to build VoiceRoomActivity.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        val manager = VoiceRoomManager.getInstance()
        // roomBean is set once the room has loaded; isFiveSeatMode is checked only after that.
        waitFor { manager.roomBean != null }
        assertTrue(manager.isFiveSeatMode)
        val room = manager.roomBean!!
        // The guard user opens a gold seat through the API with their own token while the app
        // stays logged in as the owner, which gives the guard list below its one entry.
        TestServer.data("POST", "api/auth/five/guard/open?acctk=${guard.acctk}&five_room_guard_type=GOLD&voice_room_id=${room.voice_room!!.voice_room_id}")

        // The room's user list, opened from the room's online users: the online list and, in a five-seat room, the guards.
        screen!!.get().findViewById<View>(R.id.cl_online_user).performClick()
        // Idling the main looper lets the dialog transaction commit, so the dialog can be found by
        // its class-name tag.
        shadowOf(Looper.getMainLooper()).idle()
        val users = screen!!.get().supportFragmentManager.findFragmentByTag(RoomUserListDialog::class.java.name) as RoomUserListDialog
        val tabs = users.requireView().findViewById<ViewPager>(R.id.viewPager)
        // Two pages: the online list first, with the guard tab at index 1.
        assertEquals(2, tabs.adapter!!.count)
        tabs.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // Reassigned on every poll because the nested fragments exist only once the guard tab is
        // shown.
        var gold: GuardListFragment? = null
        waitFor {
            // Walks from the user list dialog to its single GuardParentFragment, then to the
            // GuardListFragment whose bundle_guard_type is GOLD. Any missing step yields null and
            // the poll goes on.
            gold = users.childFragmentManager.fragments.filterIsInstance<GuardParentFragment>().singleOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<GuardListFragment>()?.firstOrNull { it.arguments?.getString("bundle_guard_type") == "GOLD" }
            gold?.adapter?.data?.isNotEmpty() == true
        }
        // Only the guard who opened a seat through the API is listed, not the owner.
        assertEquals(listOf(guard.uid), gold!!.adapter.data.map { it.uid })

        // The user in the room opens a gold guard seat of the room from the guard tab.
        val guards = users.childFragmentManager.fragments.filterIsInstance<GuardParentFragment>().single()
        // The owner now opens a gold seat through the UI; this button shows OpenRoomGuardDialog
        // inside the parent fragment's child manager.
        guards.requireView().findViewById<View>(R.id.guard_open_room_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val open = guards.childFragmentManager.fragments.filterIsInstance<OpenRoomGuardDialog>().single()
        // The dialog holds a GuardOpenFragment per guard type, picked by the same argument as the
        // list pages.
        val goldPage = open.childFragmentManager.fragments.filterIsInstance<GuardOpenFragment>().first { it.arguments?.getString("bundle_guard_type") == "GOLD" }
        goldPage.requireView().findViewById<View>(R.id.open_guard_pay_now_txt).performClick()
        // The success dialog is added to the activity's manager, not the guard fragments', and is
        // awaited until its view exists.
        waitFor { screen!!.get().supportFragmentManager.fragments.any { it is GuardOpenSuccessDialog && it.view != null } }
        val done = screen!!.get().supportFragmentManager.fragments.filterIsInstance<GuardOpenSuccessDialog>().single()
        // The name must end with the gold label in parentheses, read from the string resource so
        // the check follows the current locale.
        assertTrue(done.requireView().findViewById<TextView>(R.id.open_name_txt).text.endsWith("(${done.getString(R.string.txt_golden)})"))
        // After the purchase made in the UI, the manager reports the current user as a gold guard.
        assertTrue(manager.isGoldGuard)
        done.dismiss()
    }
}
