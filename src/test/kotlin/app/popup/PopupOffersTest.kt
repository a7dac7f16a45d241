/*
 * Checks two server-driven offers through real screens. The first is the newcomer package popup in
 * the voice room lobby. The second is the first-charge gifts popup on the recharge page, before
 * and after a paid order. Every screen is opened through open(), which records its controller.
 * After each test the voice room is quit and the screens are paused, stopped and destroyed, newest
 * first.
 */
package app.popup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import app.voiceroom.ui.VoiceRoomListFragment
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomRecommendFragment
import app.popup.emoticon.FirstChargePopup
import app.popup.emoticon.NewcomerPackagePopup
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import cn.lannenia.peanut.module.user.recharge.RechargeActivity
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/**
 * The offers the server makes through popups: the lobby's newcomer package for a new user, and the
 * recharge page's first-charge gifts until the user's first paid charge.
 */
@RunWith(RobolectricTestRunner::class)
class PopupOffersTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val screens = ArrayList<ActivityController<*>>()

    /** Starts the screen as launch() does; it is closed after the test (the recharge page stops listening for orders). */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        enableButterKnifeClicks()
        // Idling the main looper after setup runs the work the screen posted while starting.
        return Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Before
    fun setUp() = routeThroughThisApp()

    @After
    fun quit() {
        // The room is quit first, since the newcomer test ends with a voice room started.
        VoiceRoomManager.getInstance().quitRoom()
        // Reversed, so later screens are torn down before the ones beneath them.
        screens.reversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun newcomerPackageInTheLobbyEntersItsRoom() {
        val account = smsLogin("13900000801") // a new user is a newcomer (welfare_status 1)
        val main = open(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 2))
        // The lobby is the voice-room fragment the main screen holds when opened at tab 2.
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<VoiceRoomRecommendFragment>().single()
        waitFor { lobby.requireView().findViewById<ViewPager>(R.id.view_pager).adapter != null }
        val all = lobby.childFragmentManager.fragments.filterIsInstance<VoiceRoomListFragment>().first()
        var popup: NewcomerPackagePopup? = null
        // The popup counts only once its view exists, since the test then clicks inside it.
        waitFor { all.childFragmentManager.fragments.filterIsInstance<NewcomerPackagePopup>().firstOrNull()?.takeIf { it.view != null }?.also { popup = it } != null }
        // The package must point at the first room in the list adapter's data.
        assertEquals(all.getAdapterData()!!.first().voice_room_id, popup!!.packageId) // the fullest live room

        popup!!.requireView().findViewById<View>(R.id.iv_new).performClick()
        // peek waits without taking the intent, so the next line can still take it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(VoiceRoomActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // offered once
        val flow = TestServer.data("GET", "api/auth/voice/rooms/flow?room_type=ALL&acctk=" + account.acctk).asJsonObject
        // A missing key gives null and so true, and an explicit JSON null gives true too. Either
        // way, the flow no longer offers the package.
        assertTrue(flow["new_comer_package"]?.isJsonNull ?: true)
    }

    /** Opens the recharge page and taps its first goods (the ¥6 goods with the first-charge gifts). */
    private fun tapFirstGoods(): View {
        val screen = open(RechargeActivity::class.java, routeIntent("/setting/recharge"))
        val list = screen.findViewById<RecyclerView>(R.id.rvShopList)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 3 }
        // measure(0, 0) means unspecified width and height. Together with the layout call, it
        // makes the list create the child rows that getChildAt needs.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).performClick()
        return list.getChildAt(0)
    }

    @Test
    fun firstChargeGiftsShownUntilTheFirstPaidCharge() {
        val account = smsLogin("13900000802")
        val row = tapFirstGoods()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tv_diamond_reward).visibility)
        val popup = shadowOf(app).latestPopupWindow as FirstChargePopup
        assertTrue(popup.isShowing)
        assertEquals(3, popup.binding.giftRv.adapter!!.itemCount)

        // The order is made for goods 302 and paid on the server, so no payment screen is
        // involved.
        val order = TestServer.data("POST", "api/auth/orders?acctk=" + account.acctk, """{"channel":"alipay","goods_id":302,"goods_num":1}""")
        TestServer.pay(order.asJsonObject["order_id"].asLong)
        val paidRow = tapFirstGoods()
        assertEquals(View.GONE, paidRow.findViewById<View>(R.id.tv_diamond_reward).visibility)
        // The same popup object is still the latest, so tapping the goods again showed no new
        // popup.
        assertSame(popup, shadowOf(app).latestPopupWindow)
    }
}
