/*
 * Robolectric tests that send chat room text between two seeded logins through ChatRoomManager and
 * ChatConnectionManager, with a fresh ChatService bound for each test. One IM session is shared:
 * each test logs in as one member to enter or send, then logs in as the other to receive.
 * Listeners choose their room through getSessionId. Main-looper idles let queued deliveries reach
 * them before the asserts. Rooms persist across tests, so history is judged by its last entry.
 */
package app.chat

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.callback.EmptyMessageListener
import app.chat.callback.EnterCallback
import app.chat.callback.RoomJoinResult
import app.core.common.DataCallback
import cn.lannenia.im.bean.ChatRoomMessageWrapper
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.peanut.MainApplication
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/**
 * Chat rooms as the room screens and the gift wall use them (ChatRoomManager): members enter
 * with their profile, a member's text reaches the others through ChatService with the sender's
 * name, the history holds it, and one who has not entered cannot send.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomMessagingTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /**
     * Returns whatever code the callback set before enterChatRoom returned, so 0 means neither
     * callback ran at once. The profile comes from the account currently logged in, so call this
     * after that member's imLogin.
     */
    private fun enter(room: String): Int {
        var code = 0
        val profile = IMManager.getAccountInfo().buildExtension(false)["info"]
        ChatRoomManager.enterChatRoom(room, "", "", mapOf("user" to profile.toString()), object : EnterCallback {
            override fun onSuccess(result: RoomJoinResult) {
                code = 200
            }

            override fun onFailed(c: Int) {
                code = c
            }
        })
        return code
    }

    @Test
    fun aMembersTextReachesTheOthersWithTheSendersName() {
        startChatService(app)
        imLogin("13800000001")
        assertEquals(200, enter("1"))
        // Bound once Ben has logged in: room 1's messages that waited for Ben since earlier tests came then.
        imLogin("13800000002")
        val got = ArrayList<IMessageWrapper>()
        ChatConnectionManager.bindCallback(app, object : EmptyMessageListener() {
            override fun getSessionId() = "1"
            override fun onReceiveMessage(msg: IMessageWrapper) {
                got.add(msg)
            }

            override fun onRecentContactsLoaded(list: List<RecentContact>) {
            }
        })
        // Runs the bind's queued work so the listener is attached before anything is sent.
        shadowOf(Looper.getMainLooper()).idle()
        var refused = 0
        // Ben has not yet entered room 1 under his own login, so this send is refused. Only a
        // non-zero code is checked.
        ChatRoomManager.sendTextMessage("1", "too early", true, false, null, object : app.chat.callback.InitCallback {
            override fun onSuccess() {}
            override fun onFailed(code: Int) {
                refused = code
            }
        })
        assertTrue(refused != 0)
        assertEquals(200, enter("1"))
        ChatRoomManager.sendTextMessage("1", "hello room", true, false, null, null)
        // Logging back in as the first member lets Ben's text reach the listener bound earlier,
        // once the looper idles.
        imLogin("13800000001")
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one message is expected, because the listener was bound after the messages that
        // had been waiting for Ben arrived.
        val message = got.single() as ChatRoomMessageWrapper
        assertEquals("hello room", message.message.toString())
        assertEquals("Ben", message.nickName)

        var history: List<ChatRoomMessage>? = null
        // Asks for up to 10 messages starting at 0. The callback may come later, hence the
        // waitFor.
        ChatRoomManager.pullHistory("1", 0, 10, object : DataCallback<List<ChatRoomMessage>>() {
            override fun onSuccess(data: List<ChatRoomMessage>) {
                history = data
            }
        })
        waitFor { history != null }
        // Room "1" is also the world chat room, which other tests may have written to before.
        assertEquals("hello room", history!!.last().content)
    }

    /** A room's screen opened again keeps getting the room's messages when the earlier one closes. */
    @Test
    fun aRoomOpenedAgainKeepsItsMessagesWhenTheEarlierScreenCloses() {
        startChatService(app)
        imLogin("13800000002")
        // Both members enter room 48: Ben first, then the first member, whose login stays active
        // for the binds.
        assertEquals(200, enter("48"))
        imLogin("13800000001")
        assertEquals(200, enter("48"))
        val got = ArrayList<IMessageWrapper>()
        val earlier = object : EmptyMessageListener() {
            override fun getSessionId() = "48"
            override fun onRecentContactsLoaded(list: List<RecentContact>) {}
        }
        val again = object : EmptyMessageListener() {
            override fun getSessionId() = "48"
            override fun onReceiveMessage(msg: IMessageWrapper) {
                got.add(msg)
            }

            override fun onRecentContactsLoaded(list: List<RecentContact>) {}
        }
        // Two listeners share session 48. Unbinding the earlier one must not detach the one bound
        // after it.
        ChatConnectionManager.bindCallback(app, earlier)
        shadowOf(Looper.getMainLooper()).idle()
        ChatConnectionManager.bindCallback(app, again)
        shadowOf(Looper.getMainLooper()).idle()
        ChatConnectionManager.unbindCallback(app, earlier)
        imLogin("13800000002")
        ChatRoomManager.sendTextMessage("48", "still here", true, false, null, null)
        imLogin("13800000001")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("still here", (got.single() as ChatRoomMessageWrapper).message.toString())
        // Detaches the remaining listener so that later tests do not feed this list.
        ChatConnectionManager.unbindCallback(app, again)
    }
}
