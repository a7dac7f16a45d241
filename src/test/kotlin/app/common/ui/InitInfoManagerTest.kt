/*
 * Fetches the startup config through the application's requestInitInfo, then shows the report
 * dialog, whose reason rows must match that config in order. Clicking a reason files a report, and
 * the server's success toast appears. Afterwards InitInfoManager.initInfo is cleared, and
 * getReportTypes must still give the same reasons.
 */
package app.common.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.core.common.DataCallback
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.InitInfoBean
import cn.lannenia.peanut.dialog.ReportDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class InitInfoManagerTest {
    /** The startup config that the app fetches gives the report dialog its reasons, and stays cached. */
    @Test
    fun startupConfigGivesTheReportReasons() {
        TestServer.login()
        var fetched: InitInfoBean? = null
        MainApplication.getAppContext().requestInitInfo(null, object : DataCallback<InitInfoBean>() {
            override fun onSuccess(data: InitInfoBean) {
                fetched = data
            }
        })
        waitFor { fetched != null }
        // isWxPayEnabled is false for this server's config.
        assertFalse(InitInfoManager.isWxPayEnabled())

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dialog is shown on a bare AppCompatActivity; idling lets the fragment transaction
        // commit, so requireView() has its rows.
        val dialog = ReportDialog.show(9L, activity.supportFragmentManager, "2", "User", null)
        shadowOf(Looper.getMainLooper()).idle()
        val reasons = (dialog.requireView() as ViewGroup).children.map { it as TextView }.toList()
        assertEquals(listOf("spam", "abuse"), reasons.map { it.text.toString() })
        // Clicking the second reason submits the report.
        reasons[1].performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast())

        InitInfoManager.initInfo = null
        assertEquals(listOf("spam", "abuse"), InitInfoManager.getReportTypes().map { it.name })
    }
}
