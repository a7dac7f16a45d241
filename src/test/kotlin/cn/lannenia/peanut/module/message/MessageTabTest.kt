package cn.lannenia.peanut.module.message

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.callback.MessageHelper
import app.chat.imLogin
import app.chat.startChatService
import app.qchat.routeThroughThisApp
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
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun messageTabListsTheConversations() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000002")
        MessageHelper.sendP2PMessage(MessageHelper.createTextMessage("10001", "see you at eight", SessionTypeEnum.P2P), "Ben", true, false)
        imLogin("13800000001")

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 3)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.findFragmentByTag("tab3") as MessageFragment
        val chats = tab.chatFragment
        waitFor { chats.adapterData.orEmpty().any { it.contactId == "10002" } }
        val row = chats.adapterData.first { it.contactId == "10002" } as ContactMessageWrapper
        assertEquals("see you at eight", row.recentContact.content)

        // A tap opens the chat with that peer (/chat/single).
        chats.onItemClick(chats.adapter, null, chats.adapterData.indexOf(row))
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, chat.component!!.className)
        assertEquals("10002", chat.getStringExtra("PARAMS_IM_ID"))
        val screen = Robolectric.buildActivity(SingleChatExActivity::class.java, chat).setup().get()
        waitFor { screen.chatFragment.messageListManager.messageAdapter.data.any { it.message.toString() == "see you at eight" } }
        screen.finish()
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
        tab.view_pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val friends = tab.friendFragment
        waitFor { friends.adapterData.orEmpty().any { it.uid == 10002L } }
        friends.onItemClick(friends.adapter, null, friends.adapterData.indexOfFirst { it.uid == 10002L })
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, chat.component!!.className)
        assertEquals(10002L, chat.getLongExtra("PARAMS_UID", 0))
        main.finish()
    }
}
