/*
 * Drives a one-to-one chat screen under Robolectric by switching the single IM login between two
 * test accounts. While the other account is logged in it sends messages to the screen's account,
 * and the screen picks them up after its account logs back in; the screen's own send is then
 * checked from the other side. The Screen subclass records what the page passes to
 * onReceiveFilterMsg, so filtered commands can be told apart from listed messages. Each step is
 * followed by idling the main looper, because delivery and list updates are posted there.
 */
package app.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.callback.EmptyMessageListener
import app.chat.callback.MessageHelper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.ChatInfoAttachment
import cn.lannenia.im.ui.SingleChatActivity
import cn.lannenia.peanut.MainApplication
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The one-to-one chat page on its screen: a message the peer sends shows in the list (control
 * commands do not), and a message the screen sends (as SingleChatExActivity does once the server's
 * message check passes) shows as well and reaches the peer.
 */
@RunWith(RobolectricTestRunner::class)
class SingleChatScreenTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** The screen, noting the messages its page hands over as filtered. */
    class Screen : SingleChatActivity() {
        // Collects, in arrival order, every message the page hands to onReceiveFilterMsg; the test
        // expects exactly one, the command it sent.
        val filtered = ArrayList<IMessageWrapper>()
        override fun onReceiveFilterMsg(message: IMessageWrapper) {
            filtered.add(message)
        }
    }

    /**
     * Reads the displayed list as the string form of each adapter item's message, in adapter
     * order, so last() is the newest row.
     */
    private fun texts(activity: SingleChatActivity) =
        activity.chatFragment.messageListManager.messageAdapter.data.map { it.message.toString() }

    @Test
    fun peerMessagesShowAndSentMessagesReachThePeer() {
        // The chat service is started before any IM login, and the screen is built while its own
        // account is logged in.
        startChatService(app)
        imLogin("13800000001")
        val intent = Intent(app, Screen::class.java)
            .putExtra("PARAMS_UID", 10002L).putExtra("PARAMS_IM_ID", "10002").putExtra("PARAMS_NICK_NAME", "Ben")
        val activity = Robolectric.buildActivity(Screen::class.java, intent).setup().get()
        // setup() runs the create, start and resume sequence; idling then lets posted loading work
        // finish before any message arrives.
        shadowOf(Looper.getMainLooper()).idle()

        // Under the other account, both sends are addressed to the screen account's IM id, 10001.
        imLogin("13800000002")
        MessageHelper.sendCustomMessage("10001", "Ben", "refresh", ChatInfoAttachment(), 1)
        MessageHelper.sendP2PMessage(MessageHelper.createTextMessage("10001", "hi Anna", SessionTypeEnum.P2P), "Ben", true, false)
        imLogin("13800000001")
        shadowOf(Looper.getMainLooper()).idle()
        // Only after logging back in and idling does the delivered text reach the adapter.
        assertTrue(texts(activity).contains("hi Anna"))
        // Control commands (here CHAT_REFRESH_COMMAND) reach the page but are not listed.
        assertTrue(CommandAttachmentUtil.getCommand(activity.filtered.single()) is ChatInfoAttachment)
        // none checks every listed item, so a command that was both filtered and listed fails
        // here.
        assertTrue(activity.chatFragment.messageListManager.messageAdapter.data.none { CommandAttachmentUtil.getCommand(it) is ChatInfoAttachment })

        val reply = MessageHelper.createTextMessage("10002", "hi Ben", SessionTypeEnum.P2P)
        // buildExtension(true) supplies the remote extension carried by the send; the reply must
        // then be the last listed row.
        activity.chatPanel.sendMessage(reply, true, IMManager.getAccountInfo().buildExtension(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hi Ben", texts(activity).last())

        val atBen = ArrayList<IMessageWrapper>()
        // A second listener for session 10001 records what the other account receives and ignores
        // recent contacts.
        ChatConnectionManager.bindCallback(app, object : EmptyMessageListener() {
            override fun getSessionId() = "10001"
            override fun onReceiveMessage(msg: IMessageWrapper) {
                atBen.add(msg)
            }

            override fun onRecentContactsLoaded(list: List<RecentContact>) {
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Switching to the other login delivers the reply; the listener must see exactly that one
        // text.
        imLogin("13800000002")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("hi Ben"), atBen.map { it.message.toString() })
    }
}
