/*
 * Drives the room search screen against the test server and waits on its asynchronous results.
 * Text typed into the search field and submitted with the search button fills the room list and
 * the user list. A finished search also leaves a history entry that a later screen lists and can
 * run again. Each test logs in first, so the searches run as a logged-in user.
 */
package roomextras

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.module.voiceroom.module.search.VoiceRoomSearchActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/** The room search (opened by the lobby's search button) finds live rooms and users by name. */
@RunWith(RobolectricTestRunner::class)
class RoomSearchTest {
    /**
     * Reads a list's backing data as a List of T. The cast is unchecked, so a wrong row type fails
     * only when an element is read, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> RecyclerView.rows() = (adapter as BaseQuickAdapter<T, *>).data

    @Test
    fun aNameFindsTheRoomAndItsOwner() {
        TestServer.login()
        val page = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java).setup().visible().get()
        // The query is padded with spaces, yet exactly one room and one user must come back, so
        // the search is expected to trim the blanks before it matches.
        page.findViewById<EditText>(R.id.searchEdt).setText(" ben ")
        page.findViewById<View>(R.id.searchTxt).performClick()

        val rooms = page.findViewById<RecyclerView>(R.id.room_rv)
        // Both lists are filled asynchronously. The user list is read with no wait of its own,
        // right after the room list fills.
        waitFor { rooms.rows<VoiceRoomListBean>().isNotEmpty() }
        assertEquals("Ben's room", rooms.rows<VoiceRoomListBean>().single().name)
        assertEquals("Ben", page.findViewById<RecyclerView>(R.id.user_rv).rows<SearchUserResponse>().single().nick_name)
    }

    /** A past search, listed under the search bar of the next search screen, searches again when tapped. */
    @Test
    fun aPastSearchTappedSearchesAgain() {
        TestServer.login()
        val first = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java).setup().visible().get()
        first.findViewById<EditText>(R.id.searchEdt).setText("ben")
        first.findViewById<View>(R.id.searchTxt).performClick()
        // The first screen is finished before the second opens, so the history the second screen
        // shows must outlive the first activity.
        first.finish()

        val page = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java).setup().visible().get()
        val history = page.findViewById<RecyclerView>(R.id.history_rv)
        // Idling the main looper lets the history list lay out its rows; without this,
        // findViewHolderForAdapterPosition(0) finds no holder.
        shadowOf(Looper.getMainLooper()).idle()
        history.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val rooms = page.findViewById<RecyclerView>(R.id.room_rv)
        waitFor { rooms.rows<VoiceRoomListBean>().isNotEmpty() }
        // Once the tapped entry runs its search, the history list is hidden and the room results
        // take its place.
        assertEquals(View.GONE, history.visibility)
        assertEquals(View.VISIBLE, rooms.visibility)
    }
}
