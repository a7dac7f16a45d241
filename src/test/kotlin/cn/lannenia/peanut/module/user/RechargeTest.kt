package cn.lannenia.peanut.module.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import java.time.Duration
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserManager
import cn.lannenia.peanut.dialog.PayMethodSelectDialog
import cn.lannenia.peanut.module.user.recharge.RechargeActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pingplusplus.android.PaymentActivity
import com.pingplusplus.android.Pingpp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class RechargeTest {

    private fun wallet() = TestServer.data("GET", "api/auth/user/info?acctk=" + UserManager.getToken()).asJsonObject["wallet"].asJsonObject

    /** Opens /setting/recharge, picks the first goods and Alipay and taps pay; answers the payment screen it opens. */
    private fun payFirstGoods(): Pair<RechargeActivity, Intent> {
        val screen = launch(RechargeActivity::class.java, routeIntent("/setting/recharge"))
        val list = screen.findViewById<RecyclerView>(R.id.rvShopList)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 3 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        list.getChildAt(0).performClick()
        screen.findViewById<View>(R.id.llAlipay).performClick()
        screen.findViewById<View>(R.id.tvRecharge).performClick()
        var payment: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // the route's own start is on the same queue: the payment screen is looked for among them
        waitFor {
            shadowOf(screen).nextStartedActivityForResult
                ?.takeIf { it.intent.component!!.className == PaymentActivity::class.java.name }
                ?.also { payment = it } != null
        }
        return screen to payment!!.intent
    }

    /** The billing stand-in answers unpaid, so the order stays open and no diamonds arrive. */
    @Test
    fun unpaidRechargeAddsNoDiamonds() {
        smsLogin("13900000171")
        val (screen, payment) = payFirstGoods()
        val answer = Robolectric.buildActivity(PaymentActivity::class.java, payment).setup().get()
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, shadowOf(answer).resultIntent)

        assertEquals("cancel", shadowOf(answer).resultIntent.getStringExtra("pay_result"))
        assertEquals(0, wallet()["diamond"].asInt)
    }

    /** An order the payment service paid is confirmed by the app's order check; the balance shows it. */
    @Test
    fun paidOrderIsConfirmed() {
        smsLogin("13900000172")
        val (screen, payment) = payFirstGoods()
        val orderId = JsonParser.parseString(payment.getStringExtra("charge")).asJsonObject["order_no"].asLong
        TestServer.pay(orderId)
        shadowOf(screen).receiveResult(payment, Activity.RESULT_OK, Intent().putExtra("pay_result", "success"))

        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            screen.findViewById<TextView>(R.id.tvDiamondCount).text.toString() == "60"
        }
        assertEquals(60, wallet()["diamond"].asInt)
    }

    /** The pay method dialog reports the method picked before recharge: Alipay's or WeChat's channel. */
    @Test
    fun payMethodDialogReportsThePickedMethod() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<String?>()
        for (row in listOf(R.id.llAlipay, R.id.llWechat)) {
            val dialog = PayMethodSelectDialog(host)
            dialog.setPayMethodListener(object : PayMethodSelectDialog.PayMethodListener {
                override fun onPayMethodSelected(method: String?) { picked += method }
            })
            dialog.show()
            dialog.findViewById<View>(row).performClick()
            dialog.findViewById<View>(R.id.tvRecharge).performClick()
        }
        assertEquals(listOf("alipay", "wx"), picked)
    }
}
