package app.chatroom

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.imLogin
import app.prefs.UserManager
import app.deeplink.DeepLinkRouter
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import cn.lannenia.peanut.module.message.openTheSquareAsAnna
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
 * Text sent while the chat room's top button is on goes to the back end to be pinned and is paid
 * for (10 diamonds); the back end sends it to the room over IM (CHAT_ROOM_TOP_MSG), and the room
 * shows it pinned on top with its sender to the other members.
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

    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun textSentWithTheTopButtonOnIsPaidAndPinnedForTheRoom() {
        val anna = openTheSquareAsAnna()
        login("13900000702") // another member in the square
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        val member = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        waitFor { member.roomInfo != null }

        imLogin("13800000001") // Anna pins a message
        val before = diamonds()
        anna.findViewById<View>(R.id.iv_top).performClick()
        anna.findViewById<EditText>(R.id.et_message).setText("see you at nine")
        anna.findViewById<View>(R.id.tv_send).performClick()
        waitFor { diamonds() == before - 10 }

        login("13900000702")
        val room = member.contentProvider
        waitFor { room.topMsgDialog?.isShowing == true }
        assertEquals("Anna", room.topMsgDialog.binding.nickTxt.text.toString())
        assertEquals("see you at nine", room.topMsgDialog.binding.contentTxt.text.toString())
        member.finish()
        anna.finish()
    }
}
