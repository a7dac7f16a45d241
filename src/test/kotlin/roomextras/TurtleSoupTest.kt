/*
 * Covers the soup selection dialog. Both tests open it through the shared helper, which logs in,
 * shows the dialog for room 55 and picks the second soup by calling its click handler. Confirming
 * then starts a game reported through Listener2. If a classification filter is tapped after the
 * pick, the soups reload unselected, and confirm refuses with a hint toast.
 */
package roomextras

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.bean.TurtleGameInfoBean
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import turtlegame.dialog.TurtleGameSelectDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testutil.TestServer
import testutil.pastLastTap
import testutil.waitFor

/** The host picks a soup from the list and starts a turtle-soup game in the room. */
@RunWith(RobolectricTestRunner::class)
class TurtleSoupTest {
    private lateinit var host: FragmentActivity
    private lateinit var dialog: TurtleGameSelectDialog
    /**
     * Set only by the listener; it stays null when no game is reported.
     */
    private var created: TurtleGameInfoBean? = null

    /** Opens the soup list and picks the second soup, 702. */
    private fun pickTheSecondSoup() {
        TestServer.login()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TurtleGameSelectDialog.show(55L, host.supportFragmentManager, object : TurtleGameSelectDialog.Listener2 {
            override fun onGameCreated(turtleGameBean: TurtleGameInfoBean?) { created = turtleGameBean }
        })
        var shown: TurtleGameSelectDialog? = null
        // Waits until the dialog is attached and its adapter holds both soups, so that position 1
        // exists when the helper clicks it.
        waitFor { shown = host.supportFragmentManager.findFragmentByTag(TurtleGameSelectDialog::class.java.name) as TurtleGameSelectDialog?; shown?.adapter?.data?.size == 2 }

        dialog = shown!!
        dialog.onItemClick(dialog.adapter, null, 1)
    }

    @Test
    fun thePickedSoupStartsTheGame() {
        pickTheSecondSoup()
        pastLastTap()
        dialog.requireView().findViewById<View>(R.id.confirm_button_iv).performClick()
        waitFor { created != null }

        // The name and turtle_id must be those of the soup at position 1, the one the helper
        // picked.
        assertEquals("The soup", created!!.name)
        assertEquals(702L, created!!.turtle_id)
    }

    @Test
    fun aFilterTappedAfterThePickAsksForTheSoupAgain() {
        pickTheSecondSoup()
        // Classification 1 holds both soups, so the reloaded list shows them both, neither picked.
        dialog.onItemClick(dialog.requireView().findViewById<RecyclerView>(R.id.rv_classify_list).adapter as BaseQuickAdapter<*, *>, null, 1)
        // Waits for the reload to finish: both soups are back and none is selected, so confirm has
        // no pick to send.
        waitFor { dialog.adapter.data.size == 2 && dialog.adapter.data.none { it.isSelect } }
        pastLastTap()
        dialog.requireView().findViewById<View>(R.id.confirm_button_iv).performClick()
        // Idles the main looper so the toast from the refused confirm is posted before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals(host.getString(R.string.select_soup_face_hint), ShadowToast.getTextOfLatestToast())
        assertNull(created)
    }
}
