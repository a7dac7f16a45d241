/*
 * Runs a message between two IM accounts end to end. Both listeners are bound through
 * ChatConnectionManager while the first account is logged in. The test then logs in as the second
 * account, sends a text and a poke, and logs back in as the first account. Only the listener whose
 * getSessionId matches the sender receives the messages, while recent contacts reach both
 * listeners.
 */
package app.chat

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.callback.EmptyMessageListener
import app.chat.callback.MessageHelper
import cn.lannenia.im.bean.IMMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.PokeAttachment
import cn.lannenia.peanut.MainApplication
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/**
 * The IM plumbing as the app starts it: MainApplication has started IM with the logged-in account,
 * the login logs in to IM, and what another user sends reaches a chat screen's listener through
 * ChatService and ChatBinder, with the sender's profile and custom attachments read back.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFanOutTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun messagesFromAPeerReachTheChatOfThatPeer() {
        startChatService(app)
        // The chat service must be started and an account logged in before the listeners are
        // bound.
        imLogin("13800000001")
        val received = ArrayList<IMessageWrapper>()
        val recents = ArrayList<RecentContact>()
        val chat = object : EmptyMessageListener() {
            override fun getSessionId() = "10002"
            override fun onReceiveMessage(msg: IMessageWrapper) {
                received.add(msg)
            }
            override fun onRecentContactsLoaded(list: List<RecentContact>) {
                recents.addAll(list)
            }
        }
        val list = object : EmptyMessageListener() {
            override fun onRecentContactsLoaded(list: List<RecentContact>) {
                recents.addAll(list)
            }
        }
        ChatConnectionManager.bindCallback(app, chat)
        ChatConnectionManager.bindCallback(app, list)
        // Running the main looper lets the bindings finish before anything is sent.
        shadowOf(Looper.getMainLooper()).idle()

        // Messages sent under this account show up with contactId "10002", which is why the chat
        // listener uses that session id.
        imLogin("13800000002")
        MessageHelper.sendP2PMessage(MessageHelper.createTextMessage("10001", "hello", SessionTypeEnum.P2P), "Ben", true, false)
        MessageHelper.sendCustomMessage("10001", "Ben", "poke", PokeAttachment("Ben", "Anna"), 3)
        imLogin("13800000001")
        shadowOf(Looper.getMainLooper()).idle()

        // Only the chat listener adds to received, so the count of 2 is the text plus the poke.
        assertEquals(2, received.size)
        val text = received[0] as IMMessageWrapper
        assertEquals("hello", text.message.toString())
        assertEquals("10002", text.contactId)
        assertEquals("Ben", text.imExtension.nickName)
        assertTrue(CommandAttachmentUtil.getCommand(received[1]) is PokeAttachment)
        // Recent contacts arrive later than the messages, so this polls with waitFor rather than
        // asserting at once.
        waitFor { recents.any { it.contactId == "10002" } }
    }
}
