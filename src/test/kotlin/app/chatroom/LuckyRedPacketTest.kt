/*
 * Checks the lucky red packet flow against the test server. One account opens the square chat room
 * through a deep link and fills the send sheet reached from the room's red-packet button. The
 * wallet balance read from the server before and after the send must differ by the cost the sheet
 * shows. A second account then opens the same room and must find the packet's message in its list,
 * titled with the entered greeting.
 */
package app.chatroom

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import app.deeplink.DeepLinkRouter
import app.prefs.UserManager
import app.qchat.row
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.dialog.SendLuckyRedPackageDialog
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import cn.lannenia.peanut.module.message.openTheSquareAsAnna
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
class LuckyRedPacketTest {
    /**
     * Reads the diamond balance from the wallet endpoint with whatever token UserManager holds at
     * the moment of the call.
     */
    private fun diamonds() = TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    /**
     * A lucky red packet of 5 in 3 parts, sent with the chat room's red-packet button, costs what its
     * sheet states (50 diamonds); the back end puts it into the chat room, where the others find it.
     */
    @Test
    fun aLuckyRedPacketIsPaidAsItsSheetStatesAndShowsInTheRoom() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000004") // Dave, in the square, sends the packet
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        // The intent started by the deep link is taken from nextStartedActivity and built into a
        // visible activity.
        val dave = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        // Waiting for roomInfo makes sure the room has loaded before the balance snapshot and the
        // button click.
        waitFor { dave.roomInfo != null }
        val before = diamonds()
        dave.findViewById<View>(R.id.iv_red_packet).performClick()

        // The click opens the send sheet as the latest dialog; its cost label is checked after
        // only the amount is entered.
        val dialog = ShadowDialog.getLatestDialog() as SendLuckyRedPackageDialog
        dialog.binding.etDiamond.setText("5")
        assertEquals("需消耗50钻石", dialog.binding.tvDiamond.text.toString())
        dialog.binding.etPackageCount.setText("3")
        dialog.binding.etMessage.setText("good luck")
        dialog.binding.tvSend.performClick()
        // Only a packet the server took closes the dialog.
        waitFor { !dialog.isShowing }
        // The balance must drop by exactly 50, the figure the label showed.
        assertEquals(before - 50, diamonds())
        dave.finish()

        val list = openTheSquareAsAnna().contentProvider.inputView
        // The packet arrives through the room's IM, so the list is polled until some item's
        // command data is a red-packet attachment.
        waitFor { list.messageAdapter.data.any { (it.attachment as? CommandAttachment)?.data is ChatRoomRedPackageAttachment } }
        // indexOfLast picks the newest such packet if the list already holds older ones.
        val position = list.messageAdapter.data.indexOfLast { (it.attachment as? CommandAttachment)?.data is ChatRoomRedPackageAttachment }
        // The row is scrolled into view before row(position) returns its bound view.
        list.recyclerView.scrollToPosition(position)
        assertEquals("good luck", list.recyclerView.row(position).findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
