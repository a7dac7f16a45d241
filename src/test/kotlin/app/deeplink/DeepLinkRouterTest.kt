/*
 * Drives DeepLinkRouter.handleLink under Robolectric and reads what it did from the application's
 * queue of started activities. App links start their routed screen with extras. Web links start
 * WebActivity, whose WebView and clients are then checked. Some links show a dialog on the resumed
 * screen instead. The before hook points ARouter at each test's application, since Robolectric
 * gives every test a fresh one. opened() takes intents off that queue one at a time, so each call
 * sees only what was started since the previous call.
 */
package app.deeplink

import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.voiceroom.dialog.WebViewDialogFragment
import app.vip.VipContainerFragment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.main.MainActivity
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Links through DeepLinkRouter: app links to their routed screens, web links to the web screen. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** ARouter keeps the Application it was first given (an earlier test's): its starts go to this one's. */
    @Before
    fun routeThroughThisApp() {
        // _ARouter's mContext is static, hence the null receiver passed to set. Without this,
        // starts made through ARouter land on an earlier test's application and opened() returns
        // null.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    private fun opened(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun tabLinkOpensTheMainScreenOnItsTab() {
        // The link has spaces at both ends, so the assertions also require the router to trim it.
        // index=2 arrives as the int extra tab_selected.
        DeepLinkRouter.handleLink(" wlpeanut://main/tab?index=2 ", null)
        val intent = opened()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("tab_selected", -1))
    }

    @Test
    fun webLinkOpensTheWebScreenOnItsPage() {
        val url = "https://h5.example/activity/rank?id=7"
        DeepLinkRouter.handleLink(url, null)
        val intent = opened()!!
        assertEquals(WebActivity::class.java.name, intent.component!!.className)

        // setup() runs create, start and resume, so by the time it returns the screen has added
        // its WebView to frame_layout and loaded the link.
        val screen = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val web = screen.findViewById<FrameLayout>(R.id.frame_layout).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        shadowOf(web).webChromeClient!!.onReceivedTitle(web, "Rank")
        assertEquals("Rank", screen.mTvTitle.text.toString())

        // An allowed app link on the page goes through the router; another page stays in the view.
        val client = shadowOf(web).webViewClient
        // opened() takes the intent this link just started, so each check reads only the start
        // made by the link before it.
        assertTrue(client.shouldOverrideUrlLoading(web, "wlpeanut://main/tab?index=1"))
        assertEquals(1, opened()!!.getIntExtra("tab_selected", -1))
        assertFalse(client.shouldOverrideUrlLoading(web, "https://h5.example/next"))
        assertNull(opened())
        // The pop link finishes the web screen rather than starting one.
        assertTrue(client.shouldOverrideUrlLoading(web, "wlpeanut://webview/pop"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun popupWebLinkShowsTheWebDialogOnTheCurrentScreen() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val screen = controller.get()
        DeepLinkRouter.handleLink("https://h5.example/box?popup=2", null)
        // executePendingTransactions makes the dialog's commit take effect before the lookup.
        screen.supportFragmentManager.executePendingTransactions()
        assertTrue(screen.supportFragmentManager.findFragmentByTag(WebViewDialogFragment::class.java.name) is WebViewDialogFragment)
        assertNull(opened())
        controller.destroy() // the dialog leaves the event bus
    }

    @Test
    fun vipLinkShowsTheVipBuyDialogOnTheCurrentScreen() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        DeepLinkRouter.handleLink("wlpeanut://vip/unlock/shop", null)
        val manager = controller.get().supportFragmentManager
        manager.executePendingTransactions()
        // Unlike the web dialog, which is looked up by its full class name, this dialog is looked
        // up by its simple name as the tag.
        assertTrue(manager.findFragmentByTag(VipContainerFragment::class.java.simpleName) is VipContainerFragment)
        controller.destroy()
    }

    @Test
    fun unknownOrIncompleteLinksOpenNothing() {
        // The cases are an empty link, an unknown host, a tab link without an index, one whose
        // index is not a number, and a chat link; none may start a screen.
        for (link in listOf(
            "", "wlpeanut://nowhere", "wlpeanut://main/tab", "wlpeanut://main/tab?index=first", "wlpeanut://chat/p2p?uid=5"
        )) {
            DeepLinkRouter.handleLink(link, null)
            // The link itself is the assertion message, so a failure names the case.
            assertNull(link, opened())
        }
        assertFalse(DeepLinkRouter.isAllowedLink("wlpeanut://nowhere?x=1"))
        assertTrue(DeepLinkRouter.isAllowedLink("wlpeanut://trend/detail?trend_id=3"))
    }
}
