/*
 * Opens two user lists through their routes, passing a user id in RouteArgs, and checks the first
 * row against server data. Each list fills asynchronously, so the test waits on the adapter. It
 * then measures and lays out the RecyclerView itself so its rows exist as child views.
 */
package cn.lannenia.peanut.module.user

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls
import app.prefs.UserManager
import app.svga.args.RouteArgs
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class UserListsTest {

    /** The garage opened for a user lists that user's cars (the uid reaches the list). */
    @Test
    fun garageListsTheCarsOfTheUserItWasOpenedFor() {
        smsLogin("13900000111")
        val screen = launch(GarageListActivity::class.java, routeIntent("/me/garage", RouteArgs.uidArgs(10002)))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        list.measure(0, 0)
        // A 720 by 1280 layout gives the list room to create its first rows; without it,
        // getChildAt(0) has no view.
        list.layout(0, 0, 720, 1280)
        assertEquals("Roadster", list.getChildAt(0).findViewById<TextView>(R.id.tv_name).text)
    }

    /** A user's guards are ranked by what their gifts were worth; the top one heads the list. */
    @Test
    fun guardListRanksSendersByGiftWorth() {
        // The receiver signs in first only to get its uid; the second sign-in makes the sender
        // current.
        val target = smsLogin("13900000112").uid
        smsLogin("13900000113")
        val token = UserManager.getToken()
        val order = TestServer.data("POST", "${ApiUrls.CREATE_ORDER}?acctk=$token", """{"channel":"alipay","goods_id":301,"goods_num":1}""")
        // Paying the order credits the sender, so the five gifts sent next can be paid for.
        TestServer.pay(order.asJsonObject["orderId"].asLong)
        TestServer.data("POST", "api/auth/gift/send?acctk=$token&gift_id=1&gift_num=5&target_uid=$target")

        val screen = launch(GuardListActivity::class.java, routeIntent("/me/gurad_list", RouteArgs.uidArgs(target)))
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        // The top guard is shown in a header, so the wait is on the header count rather than the
        // data.
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).headerLayoutCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals("亲密度5", list.findViewById<TextView>(R.id.tv_intimacy_no1).text.toString())
    }
}
