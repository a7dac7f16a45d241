package app.chatroom

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.imLogin
import app.chat.startChatService
import app.prefs.UserManager
import app.deeplink.DeepLinkRouter
import cn.lannenia.im.custom.command.ChatRoomTopMsgAttachment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import cn.lannenia.peanut.module.message.openTheSquareAsAnna
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/**
 * A message pinned in the chat room comes over IM as CHAT_ROOM_TOP_MSG (the back end's part is
 * played by Ben's account, who paid for it); the room shows it pinned on top with its sender. The
 * room's top button sends the typed text to be pinned.
 */
@RunWith(RobolectricTestRunner::class)
class TopMessageTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    /** A user of this test signs in with an SMS code and logs in to IM. */
    private fun login(phone: String) {
        smsLogin(phone)
        var code = 0
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() { code = 200 }
            override fun onFailed(c: Int) { code = c }
        })
        assertEquals(200, code)
    }

    @Test
    fun aPinnedMessageShowsOnTopOfTheChatRoom() {
        routeThroughThisApp()
        startChatService(app)
        login("13900000702")
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        waitFor { screen.roomInfo != null }

        imLogin("13800000002")
        ChatRoomManager.enterChatRoom("1", "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        ChatRoomManager.sendCustomMessage("1", "", ChatRoomTopMsgAttachment().apply { msg_content = "see you at nine"; max_show_seconds = 30 }, false, false, null, null)
        login("13900000702")
        val room = screen.contentProvider
        waitFor { room.topMsgDialog?.isShowing == true }
        assertEquals("Ben", room.topMsgDialog.binding.nickTxt.text.toString())
        assertEquals("see you at nine", room.topMsgDialog.binding.contentTxt.text.toString())
        screen.finish()
    }

    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    /** Text sent while the room's top button is on goes to the back end to be pinned, and is paid for (10 diamonds). */
    @Test
    fun textSentWithTheTopButtonOnIsPaidToBePinned() {
        val screen = openTheSquareAsAnna()
        val before = diamonds()

        screen.findViewById<View>(R.id.iv_top).performClick()
        screen.findViewById<EditText>(R.id.et_message).setText("pinned at noon")
        screen.findViewById<View>(R.id.tv_send).performClick()
        waitFor { diamonds() == before - 10 }
        screen.finish()
    }
}
