/*
 * Exercises GiftSendDialog outside any screen. Each test opens it on a plain host activity in the
 * CHAT scene with the id 10003, waits for three gift tabs and idles the main looper so tab pages
 * are laid out. It then sends a gift and checks the server or the started screen. The wallet and
 * gift combine endpoints are read with the current token to get expected values. The dialog field
 * keeps the open dialog so the After method can dismiss it.
 */
package roomextras

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.prefs.UserManager
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog
import cn.mgg.planet.R
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.deeplink.WebActivity
import app.gift.manager.dialog.GiftWebDialog
import app.qchat.row
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.lannenia.peanut.module.user.recharge.RechargeActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/**
 * The gift dialog, opened for one user as the single chat opens it, lays out a grid per gift
 * tab (renderGiftTab) from the server's tabs and the gift catalogue, each cell with its price, picks the first gift, and
 * sending it charges the wallet. A bean gift that the user's beans do not cover opens the
 * get-beans dialog, whose button opens the bean page that the gift combine names; a diamond gift
 * that the wallet does not cover opens the recharge screen instead of being sent.
 */
@RunWith(RobolectricTestRunner::class)
class GiftSendTest {
    /**
     * Set by each test as soon as the dialog is built, so the After method dismisses it even when
     * an assertion fails.
     */
    private var dialog: GiftSendDialog? = null

    /** A shown dialog stays on the event bus and the user's balance observers until dismissed. */
    @After
    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Reads the current account's diamond balance fresh from the server.
     */
    private fun diamonds() =
        TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun theFirstGiftOfTheGridIsSentAndPaid() {
        TestServer.login()
        val before = diamonds()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = GiftSendDialog(host, null).also { dialog = it }
        dialog.openForScene("CHAT", 10003L, false)

        val tabs = dialog.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        // Tabs come from the server, so the pager count is polled until all three are there.
        waitFor { tabs.adapter?.count == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        // ViewPager children need not be in page order, so the first tab's page is found by its
        // tag 0.
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        val grid = page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        // The expected cell count is the number of gifts in the first tab of the server's combine.
        val normal = TestServer.data("GET", "api/auth/gift/combine?acctk=" + UserManager.getToken())
            .asJsonObject["gift_tabs"].asJsonArray[0].asJsonObject["gifts"].asJsonArray.size()
        assertEquals(normal, grid.adapter!!.itemCount)
        val first = (grid.adapter as BaseQuickAdapter<*, *>).data[0] as GiftBean
        // The price cell is the gift's price followed by " diamonds"; a price of 1 reads "1
        // diamonds".
        assertEquals("${first.price} diamonds", grid.row(0).findViewById<TextView>(R.id.tv_price).text.toString())

        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        // Sending the pre-picked first gift must take exactly one diamond off the balance.
        waitFor { diamonds() == before - 1 }
    }

    @Test
    fun aBeanGiftWithoutBeansOpensTheBeanPage() {
        // The bean page start is read from this test's Application, so ARouter's starts without a
        // screen are pointed at it.
        routeThroughThisApp()
        // A freshly signed-up account is used for the bean gift.
        smsLogin("13900000309")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = GiftSendDialog(host, null).also { dialog = it }
        dialog.openForScene("CHAT", 10003L, false)
        val tabs = dialog.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        waitFor { tabs.adapter?.count == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        val grid = page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        // The first gold gift is the bean gift; indexOfFirst returns -1 if the tab has none.
        val bean = (grid.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as GiftBean).isGoldGift }
        grid.row(bean).performClick()

        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Idling lets the get-beans dialog commit, tagged with its class name.
        val web = host.supportFragmentManager.findFragmentByTag(GiftWebDialog::class.java.name)!!
        web.requireView().findViewById<View>(R.id.get_button).performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        val url = TestServer.data("GET", "api/auth/gift/combine?acctk=" + UserManager.getToken()).asJsonObject["bean_get_url"].asString
        // The web screen must open the URL the combine names as bean_get_url.
        assertEquals(url, started.getStringExtra("webUrl"))
    }

    @Test
    fun aDiamondGiftTheWalletDoesNotCoverOpensRecharge() {
        routeThroughThisApp()
        // A fresh account, whose wallet must not cover the pre-picked gift for recharge to open.
        val me = smsLogin("13900000317")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = GiftSendDialog(host, null).also { dialog = it }
        dialog.openForScene("CHAT", 10003L, false)
        val tabs = dialog.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        waitFor { tabs.adapter?.count == 3 }
        shadowOf(Looper.getMainLooper()).idle()

        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        // The recharge screen is started from the host, so it is read from the host's shadow.
        assertEquals(RechargeActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
        // Summing send_gift_num over the gifts the wall endpoint returns must give 0, so no gift
        // went through.
        assertEquals(0, TestServer.data("GET", "api/auth/gift/wall?acctk=${me.acctk}&target_uid=${me.uid}").asJsonObject["gifts"]
            .asJsonArray.sumOf { it.asJsonObject["send_gift_num"].asInt })
    }
}
