/*
 * Exercises the VIP purchase flow. The VIP activity hosts an info fragment, and its buy button
 * adds a container fragment holding the goods page. Picking a good enables the buy button, which
 * starts a payment activity for a result. The test reads the order number from that intent's
 * charge extra and answers with a success result. In the first test the order is paid on the test
 * server beforehand, so the page shows a VIP expiry and the container closes; in the second it is
 * not, so the order check fails and the page stays as it was.
 */
package roomextras

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import app.vip.BuyVipFragment
import app.vip.CheckResultListener
import app.vip.OrderStatusChecker
import cn.lannenia.peanut.module.user.smsLogin
import app.vip.VipContainerFragment
import app.vip.VipInfoFragment
import cn.lannenia.peanut.module.vip.VipActivity
import cn.mgg.planet.R
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor

/**
 * The VIP route opens the VIP page with its privileges; its buy button opens the goods,
 * and a good paid through Ping++ (the payment service paying the order) makes the user a VIP. The
 * payment page's word is checked with the server: an order that it still holds unpaid makes none.
 */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    private var screen: ActivityController<VipActivity>? = null

    /** The page's fragments leave the order checker (a singleton) only when destroyed. */
    @After
    fun close() {
        screen?.destroy()
    }

    @Test
    fun aPaidGoodMakesTheUserAVip() {
        smsLogin("13900000322")
        // LogisticsCenter.completion resolves the route's destination without navigating, so the
        // route's target is checked before the test builds the activity itself.
        val postcard = ARouter.getInstance().build("/me/vip/buy").also { LogisticsCenter.completion(it) }
        assertEquals(VipActivity::class.java, postcard.destination)

        screen = Robolectric.buildActivity(VipActivity::class.java).setup()
        val activity = screen!!.get()
        val info = activity.supportFragmentManager.fragments.filterIsInstance<VipInfoFragment>().single()
        val privileges = info.requireView().findViewById<LinearLayout>(R.id.parent_list)
        // The privileges load asynchronously into this layout.
        waitFor { privileges.childCount == 2 }
        assertEquals(activity.getString(R.string.no_vip), info.requireView().findViewById<TextView>(R.id.tv_time_expire).text)

        info.requireView().findViewById<TextView>(R.id.tv_buy_button).performClick()
        waitFor { info.childFragmentManager.findFragmentByTag(VipContainerFragment::class.java.simpleName)?.view != null }
        val container = info.childFragmentManager.findFragmentByTag(VipContainerFragment::class.java.simpleName)!!
        val buy = container.childFragmentManager.fragments.filterIsInstance<BuyVipFragment>().single()
        val goods = buy.requireView().findViewById<LinearLayout>(R.id.goods_parent)
        waitFor { goods.childCount == 2 }
        // The buy button stays disabled until a good is picked.
        assertEquals(false, buy.requireView().findViewById<TextView>(R.id.tv_buy_button).isEnabled)
        goods.getChildAt(0).performClick()
        assertEquals(true, buy.requireView().findViewById<TextView>(R.id.tv_buy_button).isEnabled)

        buy.requireView().findViewById<TextView>(R.id.tv_buy_button).performClick()
        var payment: Intent? = null
        // The payment screen is started for a result, so it is peeked from that queue. Peeking
        // leaves it there for receiveResult to match.
        waitFor { payment = shadowOf(activity).peekNextStartedActivityForResult()?.intent; payment != null }
        // Paying the order on the server before the result arrives is what lets the later server
        // check pass. The order number is read from the JSON in the charge extra.
        TestServer.pay(JsonParser.parseString(payment!!.getStringExtra("charge")).asJsonObject["order_no"].asLong)
        // The result data claims success, but VIP is shown only after the page checks the order
        // with the server.
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, Intent().putExtra("pay_result", "success"))
        val expire = info.requireView().findViewById<TextView>(R.id.tv_time_expire)
        waitFor { expire.text.startsWith("VIP until") }
        // After a paid order, the container fragment is removed from the info fragment.
        assertEquals(null, info.childFragmentManager.findFragmentByTag(VipContainerFragment::class.java.simpleName))
    }

    @Test
    fun anOrderTheServerHoldsUnpaidMakesNoVip() {
        smsLogin("13900000323")
        screen = Robolectric.buildActivity(VipActivity::class.java).setup()
        val activity = screen!!.get()
        val info = activity.supportFragmentManager.fragments.filterIsInstance<VipInfoFragment>().single()
        info.requireView().findViewById<TextView>(R.id.tv_buy_button).performClick()
        waitFor { info.childFragmentManager.findFragmentByTag(VipContainerFragment::class.java.simpleName)?.view != null }
        val buy = info.childFragmentManager.findFragmentByTag(VipContainerFragment::class.java.simpleName)!!
            .childFragmentManager.fragments.filterIsInstance<BuyVipFragment>().single()
        val goods = buy.requireView().findViewById<LinearLayout>(R.id.goods_parent)
        waitFor { goods.childCount == 2 }
        goods.getChildAt(0).performClick()
        buy.requireView().findViewById<TextView>(R.id.tv_buy_button).performClick()
        var payment: Intent? = null
        waitFor { payment = shadowOf(activity).peekNextStartedActivityForResult()?.intent; payment != null }

        var paid: Boolean? = null
        // The listener is added before the result arrives so it hears the check that result
        // triggers. It is removed afterwards because the checker is a singleton shared across
        // tests.
        val checked = object : CheckResultListener { override fun onCheckResult(success: Boolean) { paid = success } }
        OrderStatusChecker.getInstance().addListener(checked)
        shadowOf(activity).receiveResult(payment, Activity.RESULT_OK, Intent().putExtra("pay_result", "success"))
        waitFor { paid != null }
        OrderStatusChecker.getInstance().removeListener(checked)
        // The server still holds this order unpaid, so the check fails despite the success result.
        assertEquals(false, paid)
        assertEquals(activity.getString(R.string.no_vip), info.requireView().findViewById<TextView>(R.id.tv_time_expire).text)
        // The very same BuyVipFragment is still shown: the container was neither closed nor
        // rebuilt.
        assertEquals(buy, info.childFragmentManager.findFragmentByTag(VipContainerFragment::class.java.simpleName)!!
            .childFragmentManager.fragments.filterIsInstance<BuyVipFragment>().single())
    }
}
