package roomextras

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.redpacket.dialog.SendRedPacketDialog
import app.blind.seatqueue.SeatQueueCache
import app.core.common.json.JsonUtils
import cn.lannenia.im.bean.blind.BlindProgressBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import app.voiceroom.seat.MenuEntry
import app.voiceroom.dialog.SeatActionDialog
import androidx.core.view.children
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.IMManager
import app.chat.callback.InitCallback
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import app.chat.startChatService
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import app.prefs.UserManager
import app.qchat.row
import app.qchat.texts
import app.redpacket.dialog.RedPacketOpenDialog
import app.redpacket.model.RedPacketModel
import app.net.ApiCallback
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.RedPacketInfoBean
import cn.lannenia.peanut.bean.SendRedPacketBody
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.voiceroom.module.redpacket.ui.RedPacketDetailActivity
import cn.mgg.planet.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor
import java.time.Duration

/**
 * The room screen's own entries to this part: the gift record (shown to the host, managers and
 * whoever sits on a seat) lists the gifts given in the room; the red-packet entry opens the room's
 * packet that is still to be grabbed (one grabbed out meanwhile opens to the past-due hint); a
 * blind-date room shows the blind-date seats, where the host's button reads the round's phase and
 * moves it on to choosing, a guest sees the seated host's name and, taking a seat while the guests
 * choose, is asked to choose; a red packet is sent from the room menu.
 */
@RunWith(RobolectricTestRunner::class)
class RoomScreenExtrasTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val manager get() = VoiceRoomManager.getInstance()
    private var screen: ActivityController<VoiceRoomActivity>? = null

    @Before
    fun route() = routeThroughThisApp()

    @After
    fun quit() {
        manager.quitRoom()
        screen?.destroy()
    }

    private fun enterRoom(id: Long): VoiceRoomActivity {
        startChatService(app)
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), id)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        waitFor { manager.seatList?.size == 9 }
        return screen!!.get()
    }

    @Test
    fun theGiftRecordShowsOnASeatAndListsTheGiftsGivenInTheRoom() {
        imLogin("13800000001")
        TestServer.data("POST", "api/auth/gift/send?acctk=" + UserManager.getToken(),
            """{"gift_id":1,"gift_num":2,"target_uid":10003,"live_record_id":8001}""")
        val room = enterRoom(7001L)
        val entry = room.findViewById<TextView>(R.id.giftGivingRecordTxt)
        assertEquals(View.GONE, entry.visibility)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        manager.requestSeat(manager.seatList!![4]) { }
        waitFor { manager.isMeOnSeat }
        assertEquals(View.VISIBLE, entry.visibility)
        entry.performClick()
        waitFor { room.supportFragmentManager.findFragmentByTag("GiftRecordFragment")?.view != null }
        val list = room.supportFragmentManager.findFragmentByTag("GiftRecordFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.giftRecordRv)
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        val texts = list.row(0).texts()
        assertTrue(texts.toString(), "Anna" in texts && texts.any { it.endsWith("Cleo Rose x2") })
        manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
    }

    @Test
    fun theRedPacketEntryOpensTheRoomsPacket() {
        imLogin("13800000001")
        var sent: RedPacketInfoBean? = null
        RedPacketModel().sendRedPacket(SendRedPacketBody(amount = 10, number = 1, receive_second = 0, room_id = 7001, room_name = "room"),
            object : ApiCallback<RedPacketInfoBean>() {
                override fun onSuccess(data: RedPacketInfoBean?) { sent = data }
            })
        waitFor { sent != null }
        val room = enterRoom(7001L)
        val entry = room.findViewById<View>(R.id.red_packet_cl)
        assertEquals(View.VISIBLE, entry.visibility)
        assertEquals("1", room.findViewById<TextView>(R.id.red_packet_number_tv).text.toString())

        entry.performClick()
        waitFor { room.supportFragmentManager.findFragmentByTag(RedPacketOpenDialog::class.java.name)?.view != null }
        room.supportFragmentManager.findFragmentByTag(RedPacketOpenDialog::class.java.name)!!.requireView()
            .findViewById<View>(R.id.red_open_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the dialog opens it after a pause of up to two seconds
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(RedPacketDetailActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals(View.GONE, entry.visibility)
    }

    /** Dave (README: wealth level 6, the red packet's least is 5) sends a red packet from the room menu; it is paid and the room shows it. */
    @Test
    fun aRedPacketSentFromTheRoomMenuShowsInTheRoom() {
        val sender = smsLogin("13800000004")
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        val before = TestServer.data("GET", "api/auth/wallet?acctk=${sender.acctk}").asJsonObject["diamond"].asLong
        val room = enterRoom(7001L)
        room.findViewById<View>(R.id.iv_bottom_set).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = room.supportFragmentManager.findFragmentByTag("VoiceRoomSetDialog")!!
        val list = lists(menu.requireView()).first { (it.adapter as BaseQuickAdapter<*, *>).data.any { e -> (e as MenuEntry).type == "send_red" } }
        list.row((list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as MenuEntry).type == "send_red" }).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val send = room.supportFragmentManager.fragments.filterIsInstance<SendRedPacketDialog>().single().requireView()
        // An empty sheet can't be sent: its button starts disabled until both fields hold text.
        assertFalse(send.findViewById<View>(R.id.send_red_packet_tv).isEnabled)
        send.findViewById<EditText>(R.id.diamond_number_et).setText("10")
        send.findViewById<EditText>(R.id.red_packet_number_et).setText("1")
        send.findViewById<View>(R.id.send_red_packet_tv).performClick()
        val entry = room.findViewById<View>(R.id.red_packet_cl)
        waitFor { entry.visibility == View.VISIBLE }
        assertEquals(before - 10, TestServer.data("GET", "api/auth/wallet?acctk=${sender.acctk}").asJsonObject["diamond"].asLong)
        // The sender grabs it, so that no packet of this test stays open in the room.
        TestServer.data("PUT", "api/auth/rooms/red/packets/${manager.roomBean!!.red_packets!!.first().id}?acctk=${sender.acctk}")
    }

    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A packet that someone else grabbed out after the room showed it opens to the past-due hint, not its detail. */
    @Test
    fun aPacketGrabbedOutMeanwhileOpensToThePastDueHint() {
        val other = smsLogin("13900000314")
        imLogin("13800000001")
        var sent: RedPacketInfoBean? = null
        RedPacketModel().sendRedPacket(SendRedPacketBody(amount = 10, number = 1, receive_second = 0, room_id = 7001, room_name = "room"),
            object : ApiCallback<RedPacketInfoBean>() {
                override fun onSuccess(data: RedPacketInfoBean?) { sent = data }
            })
        waitFor { sent != null }
        val room = enterRoom(7001L)
        val entry = room.findViewById<View>(R.id.red_packet_cl)
        assertEquals(View.VISIBLE, entry.visibility)
        TestServer.data("PUT", "api/auth/rooms/red/packets/${sent!!.id}?acctk=${other.acctk}")

        entry.performClick()
        waitFor { room.supportFragmentManager.findFragmentByTag(RedPacketOpenDialog::class.java.name)?.view != null }
        room.supportFragmentManager.findFragmentByTag(RedPacketOpenDialog::class.java.name)!!.requireView()
            .findViewById<View>(R.id.red_open_iv).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { room.supportFragmentManager.findFragmentByTag(RedPacketOpenDialog::class.java.name) == null }
        assertEquals(room.getString(R.string.red_packet_past_due_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).peekNextStartedActivity())
        assertEquals(View.GONE, entry.visibility)
    }

    @Test
    fun aBlindDateRoomShowsItsSeatsAndTheHostStartsChoosing() {
        smsLogin("13900000308")
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        val created = TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + UserManager.getToken(), """{"game_type":"BLIND_DATE"}""")
        val room = enterRoom(created.asJsonObject["voice_room"].asJsonObject["voice_room_id"].asLong)
        assertTrue(room.findViewById<View>(R.id.blind_mc_view).isShown)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        room.findViewById<View>(R.id.blind_mc_view).findViewById<View>(R.id.iv_avatar).performClick() // the host takes his seat from its menu
        shadowOf(Looper.getMainLooper()).idle()
        room.supportFragmentManager.findFragmentByTag(SeatActionDialog::class.java.name)!!.requireView().findViewById<ViewGroup>(R.id.content).children
            .first { (it as? TextView)?.text == room.getString(R.string.txt_mine_up_seat) }.performClick()
        waitFor { manager.isMeOnSeat }
        // the host's button reads the round's phase
        assertEquals(room.getString(R.string.txt_enable_mutual_selection), room.findViewById<TextView>(R.id.blind_operator_txt).text.toString())
        room.findViewById<View>(R.id.blind_operator_txt).performClick()
        waitFor { room.findViewById<View>(R.id.blind_choose_heart_txt).isSelected }
        manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
    }

    @Test
    fun aGuestSeesTheHostsNameAndTakingASeatWhileTheGuestsChooseIsAskedToChoose() {
        val host = smsLogin("13900000311")
        val created = TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + UserManager.getToken(), """{"game_type":"BLIND_DATE"}""")
        smsLogin("13900000312")
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        val id = created.asJsonObject["voice_room"].asJsonObject["voice_room_id"].asLong
        enterRoom(id)
        manager.sendQueueUpdate("seat_0", VoiceRoomSeat(0).apply { // the host on his seat, as his app puts him there
            user = VoiceRoomUser(host.uid, "${host.uid}", "Hank", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![0].isOn }
        manager.sendQueueUpdate("blind_progress", JsonUtils.toJson(BlindProgressBean(1, 0L))) // the host's app starts the choosing
        manager.quitRoom()
        screen!!.destroy()
        val room = enterRoom(id) // back in the room mid-round, she sees the host's name on his seat
        val name = room.findViewById<View>(R.id.blind_mc_view).findViewById<TextView>(R.id.tv_nick)
        assertTrue(name.isShown && name.text.toString() == "Hank")
        manager.updateSeatQueue("blind_seat_4", 4, 1) // seat 4's last guest had chosen
        waitFor { SeatQueueCache.getSeatQueue("blind_seat_4")?.select_index == 1 }

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        room.findViewById<ViewGroup>(R.id.blind_left_bottom_seat_ll).getChildAt(1).findViewById<View>(R.id.iv_avatar).performClick() // she taps seat 4
        waitFor { manager.isMeOnSeat }
        // the seat's choice is cleared and she is asked to choose
        assertEquals(0, SeatQueueCache.getSeatQueue("blind_seat_4")!!.select_index)
        assertEquals(room.getString(R.string.txt_choose_heart), room.findViewById<TextView>(R.id.blind_operator_txt).text.toString())
        manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
    }
}
