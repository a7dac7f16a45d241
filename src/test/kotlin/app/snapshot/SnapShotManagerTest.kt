/*
 * Runs one snapshot through SnapShotManager. It starts snapshot 1, hands over an 8×8 bitmap, and
 * records each status the callback reports until the last reaches 6 or more. It then checks the
 * exact order 1, 3, 5, 7.
 */
package app.snapshot

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class SnapShotManagerTest {
    @Test
    fun screenshotIsSavedUploadedAndChecked() {
        TestServer.login()
        val statuses = mutableListOf<Int>()
        val manager = SnapShotManager.getInstance()
        manager.startSnapshotWithInfo(1L, true, true, 2L, "", SnapshotCallback { _, status -> statuses += status })

        manager.onBitmapCaptured(ApplicationProvider.getApplicationContext(), 1L, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        waitFor { statuses.last() >= 6 }

        // captured, saved, uploaded, checked
        assertEquals(listOf(1, 3, 5, 7), statuses)
        // The snapshot is ended under the same id 1 that started it.
        manager.finishSnapshot(1L, true)
    }
}
