/*
 * Drives VoiceRoomSearchActivity against the test server. One test goes from the home search icon
 * to the user, room and planet results and the history. The other follows a found user and then
 * unfollows them. Results are read straight from each list's BaseQuickAdapter data. waitFor polls
 * because every search answers asynchronously. Each lookup builds a new search screen, so the
 * history and follow status it shows come from what earlier screens stored or sent.
 */
package app.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.qchat.row
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VoiceRoomListBean
import cn.lannenia.peanut.bean.SearchUserResponse
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.module.voiceroom.module.search.VoiceRoomSearchActivity
import cn.lannenia.peanut.module.main.MainActivity
import cn.mgg.planet.R
import cn.lannenia.peanut.dialog.CommonDialog
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /**
     * This is an unchecked cast. Reading items as the wrong T throws ClassCastException, and a
     * list with no adapter fails the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> data(screen: VoiceRoomSearchActivity, list: Int) =
        (screen.findViewById<RecyclerView>(list).adapter as BaseQuickAdapter<T, *>).data

    /** The home tab's search opens the search screen; a search lists the matching users (with their ID), rooms and planets, and stays in the history. */
    @Test
    fun homeSearchFindsUsersAndRoomsAndKeepsHistory() {
        TestServer.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The icon starts an Activity through the Application. nextStartedActivity takes that
        // intent, so the screen is built below with it.
        main.findViewById<View>(R.id.home_search_iv).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(VoiceRoomSearchActivity::class.java.name, opened.component!!.className)
        val search = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java, opened).setup().get()
        // The query has surrounding spaces, and the history's first entry is "ben", so the search
        // trims its text.
        search.findViewById<EditText>(R.id.searchEdt).setText(" ben ")
        search.findViewById<View>(R.id.searchTxt).performClick()

        waitFor { data<SearchUserResponse>(search, R.id.user_rv).isNotEmpty() }
        assertEquals(listOf(10002L), data<SearchUserResponse>(search, R.id.user_rv).map { it.uid })
        // Row 0 is the list's title.
        assertEquals("ID:10002", search.findViewById<RecyclerView>(R.id.user_rv).row(1).findViewById<TextView>(R.id.tv_desc).text.toString())
        // The room is matched by name anywhere in the list, not by position.
        assertTrue(data<VoiceRoomListBean>(search, R.id.room_rv).any { it.name == "Ben's room" })
        // A fresh screen with no intent shows the history, and its first entry is the last search
        // made.
        val again = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java).setup().get()
        assertEquals("ben", data<String>(again, R.id.history_rv).first())
        again.findViewById<EditText>(R.id.searchEdt).setText("music planet")
        again.findViewById<View>(R.id.searchTxt).performClick()
        // The test waits until the planet list has an adapter, because data() casts that adapter
        // and would fail on null.
        waitFor { again.findViewById<RecyclerView>(R.id.qchat_rv).adapter != null }
        assertEquals(listOf("Music Planet"), data<QChatStarInfoBean>(again, R.id.qchat_rv).map { it.name })
    }

    /**
     * Builds a fresh screen, searches, and returns once the user list has entries. A search that
     * finds no users makes waitFor time out here.
     */
    private fun search(text: String): VoiceRoomSearchActivity {
        val screen = Robolectric.buildActivity(VoiceRoomSearchActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.searchEdt).setText(text)
        screen.findViewById<View>(R.id.searchTxt).performClick()
        waitFor { data<SearchUserResponse>(screen, R.id.user_rv).isNotEmpty() }
        return screen
    }

    /** A found user is followed with the row's button; unfollowing asks first; the server keeps each state. */
    @Test
    fun foundUserIsFollowedAndUnfollowed() {
        TestServer.login()
        // There are two rounds: follow while the status starts false, then unfollow while it
        // starts true. Each round uses a new search, so its starting status comes from the server.
        for (follow in listOf(true, false)) {
            val screen = search("cleo")
            val users = screen.findViewById<RecyclerView>(R.id.user_rv).adapter as BaseQuickAdapter<*, *>
            assertEquals(!follow, (users.data[0] as SearchUserResponse).collect_status)
            // The click goes straight to the adapter's item-child listener, with a throwaway View
            // carrying the follow button's id, at position 0.
            users.onItemChildClickListener.onItemChildClick(users, View(app).apply { id = R.id.view_follow_button }, 0)
            enableButterKnifeClicks()
            // Unfollowing shows a CommonDialog first, and its tv_confirm must be tapped.
            if (!follow) (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<View>(R.id.tv_confirm).performClick()
            waitFor { (users.data[0] as SearchUserResponse).collect_status == follow }
        }
        // A last fresh search shows that the server kept the unfollowed state.
        assertEquals(false, data<SearchUserResponse>(search("cleo"), R.id.user_rv)[0].collect_status)
    }
}
