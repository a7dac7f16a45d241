package app.svga

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cn.lannenia.common.bean.SVGADialogBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SvgaDialogManagerTest {

    /** Runs the main looper until the background loads have reported, or a few seconds pass. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun queuedAnimationsPlayInTurnAndAFailedOneMovesOn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val manager = SvgaDialogManager(activity, parent, false)
        assertEquals(1, parent.childCount)

        manager.show(SVGADialogBean(""))
        assertFalse(manager.playing)
        // Nothing listens on port 1, so each load fails and the next one starts.
        manager.show(SVGADialogBean("http://localhost:1/first.svga"))
        manager.show(SVGADialogBean("http://localhost:1/second.svga"))
        assertTrue(manager.playing)
        assertEquals(listOf("http://localhost:1/second.svga"), manager.queue.map { it.svga_url })

        // The second load starts once the first has failed; it fails too, and playing ends.
        idleUntil { manager.queue.isEmpty() && !manager.playing }
        assertFalse(manager.playing)
    }
}
