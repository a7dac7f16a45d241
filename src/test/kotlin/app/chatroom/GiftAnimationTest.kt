package app.chatroom

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.chat.imLogin
import app.chat.startChatService
import app.deeplink.DeepLinkRouter
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.command.GiftChatRoomAttachment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor
import java.time.Duration

/**
 * A gift given in the chat room comes back over IM as the room's gift message (the back
 * end's part is played by Ben's account); the room plays its SVGA and shows it in a combo slot,
 * where the next message of the same combo series counts on instead of taking the other slot.
 */
@RunWith(RobolectricTestRunner::class)
class GiftAnimationTest {
    private fun gift(num: Int) = GiftChatRoomAttachment().apply {
        gift = GiftBean().apply { name = "Rocket"; ani_type = "SVGA"; ani_url = "https://img.localhost/g/2.svga" }
        target_user = IMUserInfo().apply { uid = 10001; nick_name = "Anna" }
        series_send_id = "anim-combo-1"
        series_count_down_seconds = 3
        series_send_num = num
    }

    @Test
    fun aRoomGiftPlaysAndCountsOnInOneComboSlot() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        startChatService(app)
        imLogin("13800000001")
        routeThroughThisApp()
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        waitFor { screen.roomInfo != null }

        imLogin("13800000002")
        ChatRoomManager.enterChatRoom("1", "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        ChatRoomManager.sendCustomMessage("1", "", gift(1), false, false, null, null)
        ChatRoomManager.sendCustomMessage("1", "", gift(2), false, false, null, null)
        imLogin("13800000001")
        val room = screen.contentProvider
        waitFor { room.leftGiftDialog?.isShowing == true }
        assertNotNull(room.svgaView)
        val slot = room.leftGiftDialog.contentView as LinearLayout
        assertEquals("Ben 送给 Anna Rocket", (slot.getChildAt(0) as TextView).text.toString())
        // the slot steps through its queue as time goes on
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); (slot.getChildAt(2) as TextView).text.toString() == " x2" }
        assertFalse(room.rightGiftDialog.isShowing)
        screen.finish()
    }
}
