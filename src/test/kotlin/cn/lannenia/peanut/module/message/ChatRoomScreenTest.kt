package cn.lannenia.peanut.module.message

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import app.deeplink.DeepLinkRouter
import app.qchat.routeThroughThisApp
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** The chat room: a chatroom link enters the IM room and opens its screen, which loads the room and lists what is sent. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomScreenTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun aChatRoomLinkOpensTheRoomAndSentTextIsListed() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(ChatRoomActivity::class.java, opened).setup().get()
        waitFor { screen.roomInfo != null }
        assertEquals("文明聊天", screen.roomInfo.notice_tip)
        val room = screen.contentProvider
        room.messageListener.onSendMessage("hello square", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello square", room.inputView.messageAdapter.data.last().message.toString())
        screen.finish()
    }
}
