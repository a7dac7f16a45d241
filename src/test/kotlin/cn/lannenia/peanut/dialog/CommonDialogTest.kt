/*
 * Checks that a shown CommonDialog ends on each of its three buttons and reports only confirm and
 * cancel to its callback. Each call to show builds a new dialog on the same activity and the same
 * callback, so the heard list keeps growing across the three dialogs of one test. Its final
 * contents give both which callbacks ran and the order they ran in.
 */
package cn.lannenia.peanut.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.voiceroom.dialog.EmptyCallback
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {
    /**
     * One activity serves every dialog of the test; it is built and set up once per test instance.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Gets one entry per callback call, in call order; the close button is expected to add
     * nothing.
     */
    private val heard = mutableListOf<String>()
    private val callback = object : EmptyCallback() {
        override fun onConfirmed() {
            heard += "confirmed"
        }

        override fun onCancel() {
            heard += "cancel"
        }
    }

    /**
     * Clicks are enabled before display. Idling the main looper after display lets the queued show
     * work finish, so the views can be found and clicked right away.
     */
    private fun show(): CommonDialog = CommonDialog(activity, callback).apply {
        enableButterKnifeClicks()
        setTitleText("title")
        setMessageText("message")
        display()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** ButterKnife's debounced clicks are let through again once the main looper runs. */
    private fun click(dialog: CommonDialog, id: Int) {
        dialog.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmCancelAndCloseEndTheDialog() {
        val closed = show()
        click(closed, R.id.iv_close)
        assertFalse(closed.isShowing)
        // Closing reaches neither callback, so the shared list is still empty before the next two
        // dialogs add to it.
        assertTrue(heard.isEmpty())

        val confirmed = show()
        assertEquals("message", confirmed.messageView.text.toString())
        assertEquals(View.VISIBLE, confirmed.titleView.visibility)
        click(confirmed, R.id.tv_confirm)
        assertFalse(confirmed.isShowing)

        val cancelled = show()
        click(cancelled, R.id.tv_cancel)
        assertFalse(cancelled.isShowing)
        // The close added nothing, the confirm added the first entry and the cancel the second, so
        // exactly these two entries in this order are expected.
        assertEquals(listOf("confirmed", "cancel"), heard)
    }
}
