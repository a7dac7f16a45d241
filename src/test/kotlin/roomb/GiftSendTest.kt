package roomb

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.prefs.UserManager
import cn.lannenia.peanut.module.lantaren.module.gift.dialog.GiftSendDialog
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/**
 * Job 6: the gift dialog, opened for one user as the single chat opens it, lays out a grid per gift
 * tab (renderGiftTab) from the server's tabs and the gift catalogue, picks the first gift, and
 * sending it charges the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class GiftSendTest {
    private fun diamonds() =
        TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun theFirstGiftOfTheGridIsSentAndPaid() {
        TestServer.login()
        val before = diamonds()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = GiftSendDialog(host, null)
        dialog.openForScene("CHAT", 10003L, false)

        val tabs = dialog.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        waitFor { tabs.adapter?.count == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        val grid = page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        val normal = TestServer.data("GET", "api/auth/gift/combine?acctk=" + UserManager.getToken())
            .asJsonObject["gift_tabs"].asJsonArray[0].asJsonObject["gifts"].asJsonArray.size()
        assertEquals(normal, grid.adapter!!.itemCount)

        dialog.findViewById<TextView>(R.id.tv_send).performClick()
        waitFor { diamonds() == before - 1 }
    }
}
