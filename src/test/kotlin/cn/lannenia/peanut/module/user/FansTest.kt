package cn.lannenia.peanut.module.user

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.WebActivity
import app.fans.attention.FansFragment
import app.mine.tab.MineFragment
import app.prefs.UserManager
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.user.attention.FansAttentionActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.drag
import testutil.waitFor
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class FansTest {

    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { fragments(it) }

    /** A new follower is listed on the fans tab, and its button follows them back (friends). */
    @Test
    fun followerIsListedAndFollowedBack() {
        val fan = smsLogin("13900000181")
        val me = smsLogin("13900000182")
        TestServer.data("POST", "api/auth/attentions?acctk=${fan.acctk}&target_uid=${me.uid}")
        TestServer.data("PUT", "api/auth/voice/rooms?acctk=${fan.acctk}", "{}")

        val screen = launch(FansAttentionActivity::class.java, routeIntent("/main/fans_attentions", Bundle().apply { putInt("position", 1) }))
        val fans = screen.supportFragmentManager.fragments.flatMap { fragments(it) }.first { it.javaClass == FansFragment::class.java }
        val list = fans.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        val row = list.getChildAt(0)
        assertEquals("u13900000181", row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.voice_follow_iv).visibility) // live in the room the fan opened
        row.findViewById<View>(R.id.view_follow_button).performClick()

        waitFor {
            TestServer.data("GET", "api/auth/attentions/relation?acctk=${UserManager.getToken()}&target_uid=${fan.uid}")
                .asJsonObject["friend"].asInt == 1
        }
    }

    /** The fans list loads its next page when the user scrolls it to its end (23 fans, pages of 20). */
    @Test
    fun fansListScrolledToItsEndLoadsTheNextPage() {
        val me = smsLogin("13900002930")
        for (n in 1..23) {
            val fan = smsLogin("139000029%02d".format(n))
            TestServer.data("POST", "api/auth/attentions?acctk=${fan.acctk}&target_uid=${me.uid}")
        }
        UserManager.saveAccount(me, true)

        val screen = launch(FansAttentionActivity::class.java, routeIntent("/main/fans_attentions", Bundle().apply { putInt("position", 1) }))
        val fans = screen.supportFragmentManager.fragments.flatMap { fragments(it) }.first { it.javaClass == FansFragment::class.java }
        val list = fans.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        waitFor { adapter.data.size == 20 }
        drag(list, -5000f)
        waitFor { adapter.data.size == 23 }
    }

    /** Opens the main screen, checks the Me tab's new fans and visitors count, and taps the entry on the mine page. */
    private fun openFromTheMeTab(entry: Int, count: String): MainActivity {
        val main = launch(MainActivity::class.java, routeIntent("/main/main"))
        assertEquals(count, main.findViewById<TextView>(R.id.tv_new_follower_and_visitor_count).text.toString())
        main.tabHelper.tabs[4]!!.tabView.performClick()
        val list = main.supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        routeThroughThisApp()
        list.getChildAt(0).findViewById<View>(entry).performClick()
        return main
    }

    /** New followers count on the main screen's Me tab (and the launcher badge) until the fans list is opened from the mine page. */
    @Test
    fun newFollowersShowOnTheTabUntilTheFansListIsOpened() {
        val me = smsLogin("13900003106")
        for (fan in listOf("13900003107", "13900003108")) TestServer.data("POST", "api/auth/attentions?acctk=${smsLogin(fan).acctk}&target_uid=${me.uid}")
        smsLogin("13900003106")
        val main = openFromTheMeTab(R.id.ll_my_fans, "2")
        val screen = launch(FansAttentionActivity::class.java, shadowOf(main.application).nextStartedActivity)
        val fans = screen.supportFragmentManager.fragments.flatMap { fragments(it) }.first { it.javaClass == FansFragment::class.java }
        waitFor { (fans.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<*, *>).data.size == 2 }
        assertEquals(0, TestServer.data("GET", "api/auth/user/info?acctk=${UserManager.getToken()}").asJsonObject["new_fans"].asInt)
    }

    /** A visit to the user's profile counts on the Me tab until the visitors page (the back end's, in the web screen) is opened. */
    @Test
    fun newVisitorsShowOnTheTabUntilTheVisitorsPageIsOpened() {
        val me = smsLogin("13900003109")
        TestServer.data("GET", "api/auth/user/profile?acctk=${smsLogin("13900003110").acctk}&target_uid=${me.uid}")
        smsLogin("13900003109")
        val main = openFromTheMeTab(R.id.ll_my_visitor, "1")
        val web = shadowOf(launch(WebActivity::class.java, shadowOf(main.application).nextStartedActivity).findViewById<ViewGroup>(R.id.frame_layout).getChildAt(0) as WebView)
        // The page as the web view asks for it, with the headers it was given.
        val page = URI(web.lastLoadedUrl).toURL().openConnection().apply { web.lastAdditionalHttpHeaders.forEach { (k, v) -> setRequestProperty(k, v) } }
        assertTrue(page.getInputStream().use { it.readBytes().decodeToString() }.contains("u13900003110"))
        assertEquals(0, TestServer.data("GET", "api/auth/user/info?acctk=${UserManager.getToken()}").asJsonObject["new_visitors"].asInt)
    }
}
