/*
 * Feeds ReportManager two partial ReportBody objects under the same key 7. No report is sent until
 * the parts name both the target and the reason, and the success toast shows only after that.
 */
package app.report

import android.os.Looper
import cn.lannenia.peanut.bean.ReportBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class ReportManagerTest {
    @Test
    fun reportIsSentOnceItNamesWhomAndWhy() {
        TestServer.login()
        val manager = ReportManager.getInstance()

        manager.mergeReport(7L, ReportBody().apply { target_uid = "2"; type = "User" })
        shadowOf(Looper.getMainLooper()).idle()
        // With a target and a type but no report_type, nothing is sent, so no toast appears.
        assertNull(ShadowToast.getTextOfLatestToast())

        manager.mergeReport(7L, ReportBody().apply { report_type = 1 })
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        // The toast is compared word for word with the app's own string.
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast())
    }
}
