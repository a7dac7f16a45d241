/*
 * Drives MainActivity under Robolectric against the test server. The tests cover the splash start
 * and the fans-and-visitors badge, the home tab's two pages and their header buttons, the home
 * banner, and the hot rooms' link to the lobby tab. Two helpers flatten the whole window's view
 * tree: one finds views by id or text, the other finds the first RecyclerView adapter of a given
 * type. Both can run before the lists exist, so waitFor can poll on them while data loads. One
 * test overrides a server setting and restores it in a finally block, so later tests see the
 * restored banner list.
 */
package cn.lannenia.peanut.module.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.bean.ProfileBean
import app.core.util.TabRouter
import app.voiceroom.ui.VoiceRoomRecommendFragment
import app.prefs.UserManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.SplashActivity
import cn.lannenia.peanut.module.home.makefriends.adapter.item.MakeFriendCardAdapter
import cn.lannenia.peanut.module.home.recommend.adapter.HomeHotRecommendAdapter
import cn.lannenia.peanut.module.user.launch
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.mgg.planet.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The application shadow records the activities started and the broadcasts sent during each
     * test.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** A logged-in start opens the main screen; new fans and visitors show on it and on the launcher icon. */
    @Test
    fun loggedInStartOpensMainScreenWithFansBadge() {
        TestServer.login()
        Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            .findViewById<View>(R.id.tv_ignore).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The main screen is built from the intent the splash screen started, so it sees the
        // extras the splash screen put on it.
        val main = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()

        UserManager.getUserInfo().new_fans = 2
        UserManager.getUserInfo().new_visitors = 3
        // Posting a ProfileBean on the default EventBus makes the main screen read the counts just
        // set on the stored user info; idling delivers the post on the main thread.
        EventBus.getDefault().post(ProfileBean())
        shadowOf(Looper.getMainLooper()).idle()

        val label = main.findViewById<TextView>(R.id.tv_new_follower_and_visitor_count)
        assertEquals(View.VISIBLE, label.visibility)
        // The label shows the sum of the two counts: 2 new fans plus 3 new visitors gives 5.
        assertEquals("5", label.text.toString())
        // The last badge broadcast is taken because earlier ones can carry older counts. It must
        // carry the same sum of 5 and name the splash activity's class.
        val badge = shadowOf(app).broadcastIntents.last { it.action == TabRouter.ACTION_BADGE }
        assertEquals(5, badge.getIntExtra("badge_count", -1))
        assertEquals(SplashActivity::class.java.name, badge.getStringExtra("badge_count_class_name"))
    }

    /**
     * Lists a view and all its descendants, depth first with the root first; a view that is not a
     * ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Returns null, not a failure, while no RecyclerView in the window has an adapter of type A
     * yet.
     */
    private inline fun <reified A> list(main: MainActivity): A? =
        views(main.window.decorView).filterIsInstance<RecyclerView>().map { it.adapter }.filterIsInstance<A>().firstOrNull()

    /**
     * The first tab (home) shows the tabs that the server's home control names, its chosen
     * rooms tab lists the live rooms, and its people tab the make-friend cards. The header offers
     * search over the rooms and the card manager over the people, never both.
     */
    @Test
    fun homeTabShowsHotRoomsAndCards() {
        TestServer.login()
        routeThroughThisApp()
        val main = launch(MainActivity::class.java, routeIntent("/main/main"))
        // A lambda, so each call reads the current visibilities, in the order search button, card
        // manager.
        val header = { listOf(R.id.home_search_iv, R.id.home_card_manager_ll).map { main.findViewById<View>(it).visibility } }
        waitFor { list<HomeHotRecommendAdapter>(main)?.data?.isNotEmpty() == true }
        assertEquals(listOf(View.VISIBLE, View.GONE), header())
        assertTrue(list<HomeHotRecommendAdapter>(main)!!.data.any { it.voice_room_id == "7001" })
        val rooms = main.findViewById<RecyclerView>(R.id.recommend_hot_room_rv)
        // Waits for a room name to be bound into a row, not only for the adapter to hold the data.
        waitFor { views(rooms).any { it.id == R.id.hot_room_name_txt && (it as TextView).text.toString() == "Ben's room" } }

        val pager = main.findViewById<ViewPager>(R.id.home_view_pager)
        // The home pager must have three pages, and page 1 is the people page.
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        waitFor { list<MakeFriendCardAdapter>(main)?.data?.isNotEmpty() == true }
        assertTrue(list<MakeFriendCardAdapter>(main)!!.data.any { it.card?.uid == "10002" })
        // On the people page the two header buttons swap: search is gone and the card manager
        // shows.
        assertEquals(listOf(View.GONE, View.VISIBLE), header())
        // The people page shows only cards: a card's parts show inside a card list, none on the page itself.
        assertTrue(views(main.window.decorView).filter { it.id == R.id.home_card_operate }
            .all { v -> generateSequence(v.parent) { it.parent }.any { it is RecyclerView && it.adapter is MakeFriendCardAdapter } })
    }

    /** A single home banner shows alone, with the hot rooms under it. */
    @Test
    fun oneHomeBannerShowsWithTheRooms() {
        // Replaces the server's home banners with one scheme banner for this test only.
        TestServer.data("PUT", "debug/settings/home_banners", """[{"action_type": "SCHEME", "image_url": "https://img.localhost/b/party.png", "scheme_url": "wlpeanut://main/tab?index=2"}]""")
        try {
            TestServer.login()
            routeThroughThisApp()
            val main = launch(MainActivity::class.java, routeIntent("/main/main"))
            waitFor { list<HomeHotRecommendAdapter>(main)?.data?.isNotEmpty() == true }
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.home_fast_entrance_banner_fl).visibility)
            assertTrue(main.findViewById<View>(R.id.home_banner_image_1).hasOnClickListeners())
        } finally {
            TestServer.data("PUT", "debug/settings/home_banners", """[{"action_type": "FAST_JOIN", "image_url": "https://img.localhost/b/join.png"},
                {"action_type": "SCHEME", "image_url": "https://img.localhost/b/party.png", "scheme_url": "wlpeanut://main/tab?index=2"}]""")
        }
    }

    /** The hot rooms' "more" link (wlpeanut://main/tab?index=2) turns the main screen to its PARTY tab, the voice-room lobby. */
    @Test
    fun moreRoomsLinkTurnsToLobbyTab() {
        // Sets the router's private static context to the application by reflection. This test
        // does not call routeThroughThisApp, and the next started activity is read from the
        // application's shadow.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        TestServer.login()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { screen.get().findViewById<View>(R.id.recommend_more_txt) != null }
        screen.get().findViewById<View>(R.id.recommend_more_txt).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The started intent is handed to the running screen as a new intent. The tab has to
        // change on that same screen, not on a second one.
        screen.newIntent(opened)
        val lobby = screen.get().supportFragmentManager.findFragmentByTag("tab2")
        assertTrue(lobby is VoiceRoomRecommendFragment && lobby.isVisible)
        // Turning to the lobby hides the home tab's fragment and does not remove it.
        assertTrue(screen.get().supportFragmentManager.findFragmentByTag("tab0")!!.isHidden)
    }
}
