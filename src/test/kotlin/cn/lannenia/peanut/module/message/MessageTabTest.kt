/*
 * Drives the main screen's message tab, opened with tab_selected 3, which places MessageFragment
 * under the tag tab3. The tests set up server data or IM messages under one account and then
 * switch back to the viewing account. They wait on the chat or friend fragment's adapter data and
 * check the rows and the activities their taps start. Each test finishes the screens it built.
 */
package cn.lannenia.peanut.module.message

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.callback.MessageHelper
import app.chat.imLogin
import app.chat.startChatService
import android.view.View
import android.widget.TextView
import app.qchat.routeThroughThisApp
import app.qchat.row
import cn.lannenia.peanut.module.message.ui.RecentPersonListActivity
import cn.lannenia.peanut.module.message.smallnote.ui.SmallNoteActivity
import cn.mgg.planet.R
import app.qchat.serverData
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/** The main screen's MESSAGE tab: the conversations from IM with their last message; a tap opens the chat. */
@RunWith(RobolectricTestRunner::class)
class MessageTabTest {
    /**
     * Gives access to the activities started from taps through the application's shadow.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun messageTabListsTheConversations() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000002")
        // The second account sends a P2P text to account 10001, so that the first account's
        // conversation list gets a row for 10002.
        MessageHelper.sendP2PMessage(MessageHelper.createTextMessage("10001", "see you at eight", SessionTypeEnum.P2P), "Ben", true, false)
        imLogin("13800000001")

        // tab_selected 3 opens the main screen directly on its message tab.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 3)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.findFragmentByTag("tab3") as MessageFragment
        val chats = tab.chatFragment
        // The adapter data can be null before the first load, so orEmpty keeps the poll from
        // failing.
        waitFor { chats.adapterData.orEmpty().any { it.contactId == "10002" } }
        // The cast is needed because the list also holds rows of other kinds, such as the recent
        // persons row.
        val row = chats.adapterData.first { it.contactId == "10002" } as ContactMessageWrapper
        assertEquals("see you at eight", row.recentContact.content)
        // The row names the peer as IM knows him.
        assertEquals("Ben", chats.recyclerView.row(chats.adapterData.indexOf(row)).findViewById<TextView>(R.id.tv_name).text.toString())

        // A tap opens the chat with that peer (/chat/single).
        chats.onItemClick(chats.adapter, null, chats.adapterData.indexOf(row))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, chat.component!!.className)
        assertEquals("10002", chat.getStringExtra("PARAMS_IM_ID"))
        // The chat carries the peer both as the IM id string and as the numeric uid.
        assertEquals(10002L, chat.getLongExtra("PARAMS_UID", 0))
        val screen = Robolectric.buildActivity(SingleChatExActivity::class.java, chat).setup().get()
        // The chat screen loads the history, so it must list the text that was sent earlier.
        waitFor { screen.chatFragment.messageListManager.messageAdapter.data.any { it.message.toString() == "see you at eight" } }
        screen.finish()
        main.finish()
    }

    /** The conversations start with the recent persons row, whose tap opens the people met lately. */
    @Test
    fun theRecentPersonsRowComesFirstAndOpensThem() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 3)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val chats = (main.supportFragmentManager.findFragmentByTag("tab3") as MessageFragment).chatFragment
        waitFor { chats.adapterData.orEmpty().isNotEmpty() }
        // Row 0 is the recent persons entry, ahead of any conversation.
        assertEquals("最近遇到的人", chats.recyclerView.row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        chats.recyclerView.row(0).performClick()
        assertEquals(RecentPersonListActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        main.finish()
    }

    /** The small-note entrance above the tabs opens the note stack. */
    @Test
    fun theSmallNoteEntranceOpensTheNoteStack() {
        routeThroughThisApp()
        // Only a server login is done here, with no IM login or chat service.
        TestServer.login("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 3)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.fl_top_view).performClick()
        assertEquals(SmallNoteActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        main.finish()
    }

    @Test
    fun friendsTabListsMutualFollowersAndOpensTheChat() {
        routeThroughThisApp()
        TestServer.login("13800000002")
        serverData("POST", "api/auth/attentions", """{"target_uid":10001}""")
        TestServer.login("13800000001")

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 3)).setup().get()
        val tab = main.supportFragmentManager.findFragmentByTag("tab3") as MessageFragment
        // The pager is turned to the friends page before idling, so the page is set up during the
        // idle.
        tab.view_pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val friends = tab.friendFragment
        waitFor { friends.adapterData.orEmpty().any { it.uid == 10002L } }
        // Taps the first row for 10002, since the wait only showed that such a row exists.
        friends.onItemClick(friends.adapter, null, friends.adapterData.indexOfFirst { it.uid == 10002L })
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, chat.component!!.className)
        assertEquals(10002L, chat.getLongExtra("PARAMS_UID", 0))
        main.finish()
    }
}
