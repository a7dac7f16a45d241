/*
 * Drives one gift from the room screen's gift panel end to end under Robolectric. A user logs in
 * to IM and enters room 7001 through RoomEntryManager, and the intent that call starts is built
 * into a visible VoiceRoomActivity. Seat 0 is then filled through the chat room's queue, and the
 * panel's first gift is sent. The newest chat room message is read back to check the sender and
 * the receivers, and a second send from the backpack tab checks that the item count drops by one.
 * The shared manager and the screen controller are released in quit after each test.
 */
package app.voiceroom

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.qchat.row
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.ChatRoomDynamicDataAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.mgg.planet.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import org.junit.After
import cn.lannenia.peanut.module.user.routeThroughThisApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testutil.waitFor
import java.time.Duration

/**
 * A gift given from the voice room's gift panel: the server's answer names the gift and its
 * receivers, the room sends it to its chat room as the gift message, and the gift shows on the
 * receiver's seat.
 */
@RunWith(RobolectricTestRunner::class)
class RoomGiftMessageTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * A getter, so each use reads whatever VoiceRoomManager.getInstance() returns at that moment
     * instead of a value captured when the test object was built.
     */
    private val manager get() = VoiceRoomManager.getInstance()
    /**
     * Stays null until the test builds the room screen; quit destroys it only when it was set.
     */
    private var screen: ActivityController<VoiceRoomActivity>? = null

    @After
    fun quit() {
        // The manager leaves the room before the screen is destroyed, and this runs even when the
        // test fails partway.
        manager.quitRoom()
        screen?.destroy()
    }

    @Test
    fun aGiftToASeatGoesToTheChatRoomAndShowsOnTheSeat() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000004") // Dave
        // The throwaway FragmentActivity only serves as the launching context; the intent it
        // starts is picked up by the next two lines.
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        val room = screen!!.get()
        // Waits until all nine seats are present, so index 0 exists before seat_0 is written.
        waitFor { manager.seatList?.size == 9 }
        manager.sendQueueUpdate("seat_0", VoiceRoomSeat(0).apply { // the host Ben sits on the host's seat
            user = VoiceRoomUser(10002, "10002", "Ben", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![0].isOn }
        // Each poll advances the main looper by 20 ms so layout runs, until seat 0 has a view; the
        // gift icon checked later lives in that view.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); room.seatLayout.getSeatView(0) != null } // laid out

        room.findViewById<View>(R.id.iv_bottom_gift).performClick()
        val panel = ShadowDialog.getLatestDialog()
        val tabs = panel.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        waitFor { (tabs.adapter?.count ?: 0) > 0 }
        shadowOf(Looper.getMainLooper()).idle()
        // Pages are matched by their tag, which holds the tab index, not by child order; single
        // fails when tab 0's page is missing or appears twice.
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview).row(0).performClick()
        // the seated users are all picked as the panel opens
        panel.findViewById<View>(R.id.tv_send).performClick()

        waitFor { room.seatLayout.getSeatView(0)?.findViewById<View>(R.id.gift_iv)?.visibility == View.VISIBLE }
        var sent: ChatRoomMessage? = null
        // Pulls the single newest message before now from chat_7001; sent is read right after this
        // call, so the callback has to have run by then.
        NIMClient.getService(ChatRoomService::class.java).pullMessageHistory("chat_7001", System.currentTimeMillis(), 1)
            .setCallback(object : RequestCallbackWrapper<List<ChatRoomMessage>>() {
                override fun onResult(code: Int, result: List<ChatRoomMessage>?, exception: Throwable?) {
                    sent = result?.firstOrNull()
                }
            })
        // The gift message's attachment is a CommandAttachment that wraps the room's dynamic data;
        // its tip_info names the sender and the list of receivers.
        val tip = ((sent!!.attachment as CommandAttachment).data as ChatRoomDynamicDataAttachment).voice_room_dynamic_data!!.tip_info!!
        assertEquals("Dave", tip.send_user.nick_name)
        assertTrue(tip.target_user.any { it.nick_name == "Ben" })

        // one Rocket of his two from the backpack tab: its cell then reads the one left
        tabs.currentItem = 2
        // Idling after the switch to tab 2 lets the pager create the backpack page before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val backpack = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 2 }
            .findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals("Rocket x2", backpack.row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        backpack.row(0).performClick()
        panel.findViewById<View>(R.id.tv_send).performClick()
        // Each poll idles the main looper so the refreshed backpack list binds; the title goes
        // from x2 to x1 after one is sent.
        waitFor { shadowOf(Looper.getMainLooper()).idle(); backpack.row(0).findViewById<TextView>(R.id.tv_title).text.toString() == "Rocket x1" }
    }
}
