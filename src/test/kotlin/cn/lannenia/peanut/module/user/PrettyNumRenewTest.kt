/*
 * Runs the pretty-number renewal flow end to end under Robolectric against the test server. A user
 * logged in by SMS gets diamonds and a pretty number through direct server calls. The test then
 * walks from the shop screen to the "mine" list, taps renew on the single row and pays with
 * diamonds in the buy fragment. It ends by checking the toast, the new expiry and the wallet
 * balance.
 */
package cn.lannenia.peanut.module.user

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls
import app.mine.prettynum.renew.MinePrettyNumFragment
import app.pretty.ui.PrettyShopFragment
import app.prefs.UserManager
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import cn.lannenia.peanut.module.pretty.PrettyNumShopActivity
import cn.lannenia.peanut.module.pretty.ui.mine.MinePrettyNumListActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pretty.buy.ui.PrettyNumBuyFragment
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class PrettyNumRenewTest {
    /**
     * A day in milliseconds (86,400,000); the L makes it a Long, so 30 * day (2,592,000,000)
     * cannot overflow Int.
     */
    private val day = 24 * 3600 * 1000L

    /** One's own number, renewed from the shop's "mine" list, is paid for a month and runs a month longer. */
    @Test
    fun ownNumberIsRenewedForAMonth() {
        val phone = "13900000311"
        smsLogin(phone)
        val token = UserManager.getToken()
        val order = TestServer.data("POST", "${ApiUrls.CREATE_ORDER}?acctk=$token", """{"channel":"alipay","goods_id":303,"goods_num":1}""")
        TestServer.pay(order.asJsonObject["orderId"].asLong)
        val bought = TestServer.data("POST", "api/auth/pretty/shop/order?acctk=$token&type=BUY&good_id=502&amount=1").asJsonObject
        smsLogin(phone)

        val shop = launch(PrettyNumShopActivity::class.java, routeIntent("/pretty/num/shop"))
        shop.supportFragmentManager.fragments.filterIsInstance<PrettyShopFragment>().single()
            .requireView().findViewById<View>(R.id.prettyMineTxt).performClick()
        // The tap only records the start of the list activity, so that recorded intent is launched
        // here by hand.
        val mine = launch(MinePrettyNumListActivity::class.java, shadowOf(shop).nextStartedActivity)
        val page = mine.supportFragmentManager.fragments.first { it is MinePrettyNumFragment }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val rows = { (list.adapter as BaseQuickAdapter<*, *>).data.filterIsInstance<MinePrettyNumBean>() }
        waitFor { rows().size == 1 }
        // Measuring and laying out the list makes it create row views; without this, getChildAt(0)
        // has no child.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).findViewById<View>(R.id.renewPrettyNumTxt).performClick()
        val tag = PrettyNumBuyFragment::class.java.simpleName
        // The buy fragment's view appears asynchronously, so its pay button is looked up only once
        // that view exists.
        waitFor { mine.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        mine.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<View>(R.id.payDiamondBuyTxt).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == mine.getString(R.string.txt_renew_success) }
        // The list must still hold one row, with its expiry moved 30 days past the expiry returned
        // by the purchase.
        waitFor { rows().singleOrNull()?.expire_time == bought["expire_time"].asLong + 30 * day }
        assertEquals(66666L, rows()[0].number)
        // The expected balance is 980 less two charges of 200.
        assertEquals(980L - 200 - 200, TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong)
    }
}
