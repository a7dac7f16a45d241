package app.chatroom

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.dialog.SendLuckyRedPackageDialog
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import cn.mgg.planet.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class LuckyRedPacketTest {
    /** A lucky red packet of 5 diamonds in 3 parts, sent with the chat room's red-packet button, is paid and the dialog closes. */
    @Test
    fun luckyRedPacketIsSent() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        startChatService(app)
        imLogin("13800000001")
        val intent = Intent(app, ChatRoomActivity::class.java).putExtra("room_id", 1L).putExtra("im_room_id", 1L)
        val activity = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.iv_red_packet).performClick()

        val dialog = ShadowDialog.getLatestDialog() as SendLuckyRedPackageDialog
        dialog.binding.etDiamond.setText("5")
        dialog.binding.etPackageCount.setText("3")
        dialog.binding.etMessage.setText("good luck")
        dialog.binding.tvSend.performClick()
        // Only a packet the server took (amount 5 shared by count 3) closes the dialog.
        waitFor { !dialog.isShowing }
        activity.finish()
    }
}
