/*
 * Exercises a planet's channels end to end: sending a message, a password lock, adding, sorting,
 * renaming and deleting channels, mentions, and a visitor joining. Each test sets its session and
 * data up on TestServer, adding the chat service where the IM SDK is involved. It then opens
 * screens by route or from the planet's home and acts on their views and dialogs. The result is
 * checked on the server or in the next started screen. Screens opened along the way are closed
 * after every test.
 */
package app.qchat

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.chat.imLogin
import app.chat.startChatService
import app.voiceroom.dialog.VerifyCodeDialog
import app.planet.channel.dialog.CreateChannelDialog
import app.planet.channel.dialog.EditTextDialog
import app.planet.channel.dialog.SortChannelDialog
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import app.planet.channel.dialog.AtMemberDialog
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.qchat.ui.QChatChannelActivity
import cn.lannenia.peanut.module.qchat.ui.QChatChannelDetailsActivity
import cn.lannenia.peanut.module.qchat.ui.NotAddStarActivity
import app.qchat.starhome.QChatStarHomeFragment
import cn.lannenia.peanut.view.verify.VerificationCodeView
import cn.mgg.planet.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.qchat.QChatMessageService
import com.netease.nimlib.sdk.qchat.param.QChatGetMessageHistoryParam
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.widget.TextView
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestServer
import testutil.waitFor

/** A planet's channel: talking in it, and a password that keeps it closed to members without it. */
@RunWith(RobolectricTestRunner::class)
class PlanetChannelTest {
    @After
    fun close() = closeScreens()

    /** The planet's one channel (Lobby) as the home lists it: its category and id. */
    private fun lobby(planet: Long): Pair<Long, Long> {
        val group = serverData("GET", "api/auth/qchat/server/$planet/home").asJsonObject["list"].asJsonArray[0].asJsonObject
        return group["category_id"].asLong to group["list"].asJsonArray[0].asJsonObject["channelId"].asLong
    }

    /**
     * These are the extras the channel screens read on opening. Only the owner flag could vary
     * between callers, and the nick is always Lobby.
     */
    private fun channelArgs(planet: Long, category: Long, channel: Long, owner: Boolean) = bundleOf(
        "nick" to "Lobby", "star_id" to planet, "STAR_CATEGORY_ID" to category, "channel_id" to channel, "STAR_OWNER" to owner,
    )

    @Test
    fun aMessageTypedInTheChannelIsSentToIt() {
        // The chat service is started and the owner is logged into the IM SDK, so the message goes
        // through it and can be read back from history.
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        imLogin("13800000001")
        val planet = newPlanet("Talk")
        val (category, channel) = lobby(planet)
        val screen = openRoute<QChatChannelActivity>("/main/Q_CHAT_CHANNEL", channelArgs(planet, category, channel, true))
        screen.findViewById<EditText>(R.id.et_message).setText("Hello planet")
        screen.findViewById<View>(R.id.tv_send).performClick()
        idle()
        var texts = listOf<String>()
        // The history is read for this planet and channel, at most ten messages.
        NIMClient.getService(QChatMessageService::class.java)
            .getMessageHistory(QChatGetMessageHistoryParam(planet, channel).apply { limit = 10 })
            .setCallback(object : com.netease.nimlib.sdk.RequestCallback<com.netease.nimlib.sdk.qchat.result.QChatGetMessageHistoryResult> {
                override fun onSuccess(result: com.netease.nimlib.sdk.qchat.result.QChatGetMessageHistoryResult) {
                    texts = result.messages.map { it.content }
                }

                override fun onFailed(code: Int) {}

                override fun onException(exception: Throwable) {}
            })
        // The assertion follows setCallback at once, so it passes only if onSuccess has already
        // run. A failed or thrown request leaves the list empty.
        assertEquals(listOf("Hello planet"), texts)
    }

    @Test
    fun theOwnerLocksTheChannelAndAMemberEntersOnlyWithItsPassword() {
        TestServer.login("13800000001")
        val planet = newPlanet("Locked")
        val (category, channel) = lobby(planet)
        val details = openRoute<QChatChannelDetailsActivity>("/main/CHANNEL_DETAILS", channelArgs(planet, category, channel, true))
        // Turning the switch on opens the code dialog that sets the password.
        details.findViewById<SwitchCompat>(R.id.switch_pass_word).isChecked = true
        idle()
        val lock = details.supportFragmentManager.fragments.filterIsInstance<VerifyCodeDialog>().single().requireView()
        (lock.findViewById<VerificationCodeView>(R.id.verification_code_view).getChildAt(0) as EditText).setText("2468")
        lock.findViewById<View>(R.id.enter_button).performClick()
        // The lock is confirmed on the server once password_md is no longer empty.
        waitFor { serverData("GET", "api/auth/qchat/channel/$channel").asJsonObject["password_md"].asString.isNotEmpty() }

        newUser("13900000301")
        // The new member joins through the server with the uid of the user now logged in.
        serverData("POST", "api/auth/qchat/member/apply", """{"msg":"","server_id":$planet,"uid":${app.prefs.UserManager.getUid()}}""")
        val home = planetsTabShowing(planet).second
        // Row 0 of the groups list, then row 0 of its channels: the locked Lobby.
        home.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv).row(0)
            .findViewById<RecyclerView>(R.id.children_rv).row(0).performClick()
        var ask: View? = null
        waitFor { ask = home.childFragmentManager.fragments.filterIsInstance<VerifyCodeDialog>().firstOrNull()?.view; ask != null }
        val code = ask!!.findViewById<VerificationCodeView>(R.id.verification_code_view).getChildAt(0) as EditText
        // A wrong code is tried first, and no channel screen may start.
        code.setText("1357")
        ask!!.findViewById<View>(R.id.enter_button).performClick()
        idle()
        assertNull(startedActivity<QChatChannelActivity>())
        code.setText("2468")
        // The same dialog accepts the right code and opens the channel with its id.
        ask!!.findViewById<View>(R.id.enter_button).performClick()
        assertEquals(channel, startedActivity<QChatChannelActivity>()!!.intent.getLongExtra("channel_id", 0))
    }

    @Test
    fun theOwnerAddsAChannelToAGroup() {
        TestServer.login("13800000001")
        val planet = newPlanet("Grows")
        val home = planetsTabShowing(planet).second
        // The add button sits on the group's row, so the channel is created in that group.
        home.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv).row(0).findViewById<View>(R.id.channel_add_iv).performClick()
        idle()
        val add = home.childFragmentManager.fragments.filterIsInstance<CreateChannelDialog>().single().requireView()
        add.findViewById<EditText>(R.id.et_content).setText("News")
        add.findViewById<View>(R.id.ll_bottom_button).findViewById<View>(R.id.tv_confirm).performClick()
        // The group's child list reaching two items shows that the home has reloaded.
        waitFor {
            home.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv).row(0)
                .findViewById<RecyclerView>(R.id.children_rv).adapter?.itemCount == 2
        }
        val names = serverData("GET", "api/auth/qchat/server/$planet/home").asJsonObject["list"].asJsonArray[0].asJsonObject["list"]
            .asJsonArray.map { it.asJsonObject["name"].asString }
        // The new channel is appended after the Lobby.
        assertEquals(listOf("Lobby", "News"), names)
    }

    /** "@" lists the planet's members (Ben joined Anna's planet) by their names; a name searched narrows them. */
    @Test
    fun typingAtOpensThePlanetsMembersToMentionAndSearchNarrowsThem() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        // Both accounts log into the IM SDK, with the owner last; the member's uid 10002 is what
        // the picker later lists.
        imLogin("13800000002")
        imLogin("13800000001")
        val planet = newPlanet("Mentions")
        val (category, channel) = lobby(planet)
        TestServer.login("13800000002")
        // The member joins as uid 10002 under its own login, and then the owner's session is
        // restored.
        serverData("POST", "api/auth/qchat/member/apply", """{"msg":"","server_id":$planet,"uid":10002}""")
        TestServer.login("13800000001")
        val screen = openRoute<QChatChannelActivity>("/main/Q_CHAT_CHANNEL", channelArgs(planet, category, channel, true))
        screen.findViewById<EditText>(R.id.et_message).setText("@")
        idle()
        // The picker is searched for among all fragments and their nested fragments.
        val picker = screen.supportFragmentManager.fragments.flatMap { listOf(it) + it.all() }.filterIsInstance<AtMemberDialog>().single()
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { picker.adapter.data.map { it.accid }.sorted() == listOf("10001", "10002") }
        // Names are compared sorted, as the test does not fix the row order.
        assertEquals(listOf("Anna", "Ben"), picker.adapter.data.indices.map { list.row(it).findViewById<TextView>(R.id.all_at_tv).text.toString() }.sorted())
        picker.requireView().findViewById<EditText>(R.id.star_search_user_et).setText("Be")
        // Typing two letters in the search box narrows the list to the one member whose name
        // matches.
        waitFor { picker.adapter.data.map { it.accid } == listOf("10002") }
    }

    @Test
    fun theOwnerDragsAChannelAboveAnotherAndTheOrderIsKept() {
        TestServer.login("13800000001")
        val planet = newPlanet("Sorted")
        val (category, _) = lobby(planet)
        // A second channel is added on the server so that the group holds two to reorder.
        serverData("POST", "api/auth/qchat/channel", """{"category_id":$category,"server_id":$planet,"name":"News","uid":10001}""")
        val home = planetsTabShowing(planet).second
        home.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv).row(0).findViewById<View>(R.id.channel_sort_iv).performClick()
        idle()
        val sort = home.childFragmentManager.fragments.filterIsInstance<SortChannelDialog>().single().requireView()
        val list = sort.findViewById<RecyclerView>(R.id.channel_rv)
        // Rows 1 and 2 of the sort list are the channel above and the one dragged.
        val (above, news) = list.row(1) to list.row(2)
        val x = news.width / 2f
        var y = news.top + news.height / 2f
        // The function reads y when called, so each move sends the updated position.
        fun touch(action: Int) = list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN)
        news.findViewById<View>(R.id.drag_iv).performLongClick()
        // the drag handle is pulled up past the channel above, in steps as a finger moves
        repeat(6) { y -= (news.top - above.top) / 4f; touch(MotionEvent.ACTION_MOVE) }
        touch(MotionEvent.ACTION_UP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        sort.findViewById<View>(R.id.save_tv).performClick()
        waitFor {
            // The saved order is read back from the server, with the dragged channel first.
            serverData("GET", "api/auth/qchat/server/$planet/home").asJsonObject["list"].asJsonArray[0].asJsonObject["list"]
                .asJsonArray.map { it.asJsonObject["name"].asString } == listOf("News", "Lobby")
        }
    }

    /**
     * The owner opens a channel from the planet's home and deletes it from its settings (its "more"
     * button): the channel's screen is told, and closes; back on the home the channel is gone.
     */
    @Test
    fun theOwnerDeletesAChannelFromItsSettings() {
        startChatService(RuntimeEnvironment.getApplication() as MainApplication)
        imLogin("13800000001")
        val home = planetsTabShowing(newPlanet("Pruned")).second
        // A lambda, so each call finds the list again from the current views.
        val channels = { home.requireView().findViewById<RecyclerView>(R.id.expandable_list_rv).row(0).findViewById<RecyclerView>(R.id.children_rv) }
        channels().row(0).performClick()
        // peek leaves the intent queued, so the next line can build the screen from it.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(QChatChannelActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        screen.get().findViewById<View>(R.id.btn_more).performClick()
        // The channel screen is paused as the details screen opens over it, so it can be resumed
        // later.
        screen.pause()
        val details = startedActivity<QChatChannelDetailsActivity>()!!
        details.findViewById<View>(R.id.delete_view).performClick()
        // The latest dialog is the delete confirmation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { details.isFinishing }
        // Resuming the channel screen after the delete shows that it was told: it is finishing.
        screen.resume()
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
        // A missing adapter counts as zero, so the check holds once the list is empty or gone.
        waitFor { (channels().adapter?.itemCount ?: 0) == 0 }
    }

    /** A channel's new name stops at the dialog's limit (5) as it is typed, and is saved so. */
    @Test
    fun aChannelsNewNameStopsAtItsLimit() {
        TestServer.login("13800000001")
        val planet = newPlanet("Named")
        val (category, channel) = lobby(planet)
        val details = openRoute<QChatChannelDetailsActivity>("/main/CHANNEL_DETAILS", channelArgs(planet, category, channel, true))
        details.findViewById<View>(R.id.channel_name_view).performClick()
        idle()
        val edit = details.supportFragmentManager.fragments.filterIsInstance<EditTextDialog>().single().requireView()
        // Fourteen characters are typed, and the counter shows 5/5, so the field keeps only the
        // first five.
        edit.findViewById<EditText>(R.id.et_name_content).setText("Fourteen chars")
        assertEquals("5/5", edit.findViewById<TextView>(R.id.name_count_tv).text.toString())
        edit.findViewById<View>(R.id.complete_tv).performClick()
        // The saved name is the first five letters of the typed text.
        waitFor { serverData("GET", "api/auth/qchat/channel/$channel").asJsonObject["name"].asString == "Fourt" }
    }

    /** A visitor opens a channel of a planet he has not joined from its row: the join bar stands in place of the input, and a tap on its button joins him. */
    @Test
    fun aVisitorJoinsThePlanetFromTheJoinBarOfItsChannel() {
        newUser("13900000271")
        val planet = newPlanet("Visited")
        newUser("13900000272")
        // The visitor opens the planet through the not-joined route with the planet's id.
        val visit = openRoute<NotAddStarActivity>("/main/not_add_star", bundleOf("star_id" to planet))
        var groups: RecyclerView? = null
        waitFor {
            // The home fragment may be nested, so all fragments and their children are searched.
            // The test looks for one with its info loaded and at least one group.
            groups = visit.supportFragmentManager.fragments.flatMap { listOf(it) + it.all() }.filterIsInstance<QChatStarHomeFragment>()
                .firstOrNull { it.getStarHomeInfo() != null }?.requireView()?.findViewById(R.id.expandable_list_rv)
            (groups?.adapter?.itemCount ?: 0) > 0
        }
        // the finger goes on the channel's row, then on the join button, as a user taps them
        fun tap(screen: android.app.Activity, view: View) {
            // Window coordinates are used so the view's centre is hit wherever it sits. Down then
            // up goes through the decor view's touch dispatch rather than performClick.
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, x, y, 0))
            }
            idle()
        }
        tap(visit, groups!!.getChildAt(0).findViewById<RecyclerView>(R.id.children_rv).getChildAt(0))
        val channel = awaitStarted<QChatChannelActivity>()
        // include_layout_ll, the input, is gone while the join bar is shown.
        assertEquals(View.GONE, channel.findViewById<View>(R.id.include_layout_ll).visibility)
        tap(channel, channel.findViewById(R.id.add_star_button_tv))
        waitFor { channel.findViewById<View>(R.id.include_layout_ll).visibility == View.VISIBLE }
        val mine = serverData("GET", "api/auth/qchat/server/page?page=1&size=200").asJsonObject["content"].asJsonArray
        // The visitor's planet list now holds exactly this planet.
        assertEquals(listOf(planet), mine.map { it.asJsonObject["server_id"].asLong })
    }
}
