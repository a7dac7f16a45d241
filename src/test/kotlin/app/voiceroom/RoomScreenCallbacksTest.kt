package app.voiceroom

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.blind.seat.view.BlindSeatPresenter
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.chat.callback.InitCallback
import cn.lannenia.im.bean.ChatRoomMessageExtension
import cn.lannenia.peanut.bean.AccountInfo
import app.chat.imLogin
import app.chat.startChatService
import app.voiceroom.blind.dialog.BlindConfirmDialog
import app.voiceroom.dialog.VoiceRoomMoreDialog
import app.voiceroom.seat.MenuEntry
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import app.net.ApiCallback
import app.prefs.UserManager
import app.qchat.row
import cn.lannenia.im.bean.keep.VoiceRoomDynamicData
import cn.lannenia.im.custom.IAttachmentBean
import cn.lannenia.im.custom.command.ChatMelviTiaAttachment
import cn.lannenia.im.custom.command.ChatRoomDynamicDataAttachment
import cn.lannenia.im.custom.command.RoomNobleUpgradeAttachment
import cn.lannenia.im.custom.command.WorldHeadSysAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.opensource.svgaplayer.SVGAImageView
import com.weli.work.dialog.SVAGImageDialog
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.time.Duration

/**
 * What the room manager reports to the open room screen (VoiceRoomView2): the blind-date result,
 * managers made and unmade (by the host, which the back end tells the chat room), the top givers, a
 * noble's upgrade, a PK's punishment, another host's song, the world headline, and the host closing
 * the room. What another member's app (or the back end, where the stand-in does not) sends over IM
 * is sent here from Ben's account (the host of room 7001) through the NIM stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class RoomScreenCallbacksTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val manager get() = VoiceRoomManager.getInstance()
    private var screen: ActivityController<VoiceRoomActivity>? = null

    @Before
    fun route() {
        routeThroughThisApp()
        enableButterKnifeClicks()
        startChatService(app)
    }

    @After
    fun quit() {
        if (manager.isMeOnSeat) manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
        manager.quitRoom()
        screen?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The logged-in user enters room 7001 from a screen, as the room lists do. */
    private fun enterRoom7001(): VoiceRoomActivity {
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        waitFor { manager.roomBean != null && manager.seatList?.size == 9 }
        return screen!!.get()
    }

    private var listener: AccountInfo? = null

    private fun imLoginAgain() = IMManager.loginIM(object : InitCallback {
        override fun onSuccess() = Unit
        override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
    })

    /** A new user (signed in by SMS, logged in to IM) in room 7001. */
    private fun listenerIn7001(phone: String): VoiceRoomActivity {
        listener = smsLogin(phone)
        imLoginAgain()
        return enterRoom7001()
    }

    /** Ben's app (or the back end) acts in the chat room, then the listener's app is back and hears of it. */
    private fun asBen(chatRoom: String = "chat_7001", act: () -> Unit) {
        imLogin("13800000002")
        ChatRoomManager.enterChatRoom(chatRoom, "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        act()
        ChatRoomManager.exitRoom(chatRoom)
        UserManager.saveAccount(listener, true)
        imLoginAgain()
    }

    private fun send(attachment: IAttachmentBean, chatRoom: String = "chat_7001", extension: ChatRoomMessageExtension? = null) =
        ChatRoomManager.sendCustomMessage(chatRoom, "", attachment, false, false, extension, null)

    private fun members(room: String): List<String> {
        var list: List<ChatRoomMember> = emptyList()
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembers(room, MemberQueryType.GUEST, 0, 100)
            .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
                override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                    list = result ?: emptyList()
                }
            })
        return list.map { it.account }
    }

    /** Room 7001's game mode, as its host's menu sets it. */
    private fun setMode(gameType: String) {
        var back = false
        VoiceRoomApi().updateRoomInfo(VRInfoUpdate(8001L, 7001L, gameType),
            object : ApiCallback<VRBaseInfo?>() { override fun onSuccess(data: VRBaseInfo?) { back = true } })
        waitFor { back }
    }

    /** The host's app makes the listener the room's manager or no longer one, as his user list does. */
    private fun admin(add: Boolean) {
        var done = false
        VoiceRoomApi().setAdmin(add, 7001L, listener!!.uid, object : ApiCallback<Any>() { override fun onSuccess(data: Any?) { done = true } })
        waitFor { done }
    }

    /** An animation of the app's assets as a file that a link names. */
    private fun svgaLink(): String {
        val file = File.createTempFile("anim", ".svga")
        app.assets.open("noble_level_knight.svga").use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.toURI().toString()
    }

    @Test
    fun theHostPublishesTheBlindDateResultToTheRoom() {
        imLogin("13800000002")
        setMode("BLIND_DATE")
        try {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val room = enterRoom7001()
            if (manager.isMeOnSeat) manager.leaveMySeat { } // a seat that another test left to the host in the queue
            waitFor { !manager.isMeOnSeat }
            var taken = false
            manager.requestSeat(manager.seatList!![0]) { taken = it } // the host's seat
            waitFor { taken && manager.isMeOnSeat }
            val blind = room.seatLayout as BlindSeatPresenter
            room.findViewById<View>(R.id.blind_operator_txt).performClick() // guests choose
            waitFor { blind.progressBean?.status == 1 }
            // the guests' apps put their choices on the chat room's queue: seats 1 and 2 chose each other
            manager.updateSeatQueue("blind_seat_1", 1, 2)
            manager.updateSeatQueue("blind_seat_2", 2, 1)
            room.findViewById<View>(R.id.blind_operator_txt).performClick() // the result is published
            idle()
            (room.supportFragmentManager.findFragmentByTag(BlindConfirmDialog::class.java.simpleName) as BlindConfirmDialog)
                .requireView().findViewById<View>(R.id.comm_blind_right_txt).performClick()
            // the server pairs the guests who chose each other; its answer comes back to the room as its result message,
            // which shows the hold-hand wall and plays the pair's animation
            waitFor { room.findViewById<SVGAImageView>(R.id.room_full_svga).isAnimating }
            assertEquals(1, room.findViewById<ViewGroup>(R.id.blind_hold_hand_wall_fl).childCount)
        } finally {
            setMode("NORMAL")
        }
    }

    @Test
    fun aMemberMadeManagerHandlesTheSeatApplicationsWithoutReEntering() {
        val room = listenerIn7001("13900000712")
        assertFalse(manager.isManager)
        assertEquals(View.GONE, room.findViewById<View>(R.id.tv_bottom_apply_list).visibility) // not shown to the audience
        asBen { admin(true) } // the host makes the listener a manager: the back end makes her the chat room's manager
        waitFor { manager.isManager }
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.tv_bottom_apply_list).visibility)
        assertEquals(View.GONE, room.findViewById<View>(R.id.tv_bottom_seat_apply).visibility)

        asBen { admin(false) }
        waitFor { !manager.isManager }
        assertEquals(View.GONE, room.findViewById<View>(R.id.tv_bottom_apply_list).visibility)
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.tv_bottom_seat_apply).visibility)
    }

    @Test
    fun aGiftInTheRoomShowsItsTopGivers() {
        imLogin("13800000001")
        val room = enterRoom7001()
        manager.sendQueueUpdate("seat_0", VoiceRoomSeat(0).apply { // the host Ben sits on the host's seat
            user = VoiceRoomUser(10002, "10002", "Ben", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![0].isOn }
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); room.seatLayout.getSeatView(0) != null }
        room.findViewById<View>(R.id.iv_bottom_gift).performClick()
        val panel = ShadowDialog.getLatestDialog()
        val tabs = panel.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager_gift_tab)
        waitFor { (tabs.adapter?.count ?: 0) > 0 }
        idle()
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        page.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview).row(0).performClick()
        panel.findViewById<View>(R.id.tv_send).performClick()

        // the avatars as Glide loads them: the top three givers', and the first of the room's rank (its top contributor)
        fun loaded(id: Int) = room.findViewById<View>(id).getTag(R.id.glide_custom_view_target_tag)?.toString() ?: ""
        waitFor { loaded(R.id.vip_avatar).isNotEmpty() }
        val top = manager.roomBean!!.live_record!!.top_three_users!!
        assertTrue(top.any { it.uid == 10001L })
        assertTrue(loaded(R.id.vip_avatar).contains(top[0].avatar))
        assertTrue(loaded(R.id.iv_online_user1).contains(top[0].avatar))
        assertEquals(if (top.size > 1) View.VISIBLE else View.GONE, room.findViewById<View>(R.id.iv_online_user2).visibility)
        assertEquals(if (top.size > 2) View.VISIBLE else View.GONE, room.findViewById<View>(R.id.iv_online_user3).visibility)
        manager.sendQueueUpdate("seat_0", VoiceRoomSeat(0).toJsonString())
    }

    @Test
    fun aNobleUpgradeInTheRoomPlaysItsAnimation() {
        listenerIn7001("13900000713")
        val link = svgaLink()
        asBen { send(RoomNobleUpgradeAttachment(link)) }
        waitFor { (ShadowDialog.getLatestDialog() as? SVAGImageDialog)?.isShowing == true }
    }

    @Test
    fun aPkPunishmentShowsInTheRoomsTopic() {
        val room = listenerIn7001("13900000715")
        asBen { // Ben opens PK with a punishment; his app sends the room's dynamic data that the server answers (applyDynamicData)
            val data = TestServer.data("POST", "api/auth/rooms/pk/open?acctk=${UserManager.getToken()}", """{"live_record_id":8001,"punishment":"Sing a song"}""")
            send(ChatRoomDynamicDataAttachment(Gson().fromJson(data, VoiceRoomDynamicData::class.java)))
            TestServer.data("POST", "api/auth/rooms/pk/quit?acctk=${UserManager.getToken()}", """{"live_record_id":8001}""")
        }
        waitFor { room.findViewById<TextView>(R.id.room_topic_content_txt).text.toString() == room.getString(R.string.txt_pk_penalty_content, "Sing a song") }
    }

    @Test
    fun aSongPlayedInTheRoomShowsInTheHostsMusicBar() {
        imLogin("13800000002")
        val room = enterRoom7001()
        imLogin("13800000001") // Anna's app plays a song to the room (a manager's, as BgMusicPlayListFragment sends it)
        ChatRoomManager.enterChatRoom("chat_7001", "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        send(ChatMelviTiaAttachment("7", "Night Train", "Cleo", "0"))
        ChatRoomManager.exitRoom("chat_7001")
        imLogin("13800000002")
        waitFor { room.findViewById<View>(R.id.music_parent_cl) != null }
        assertEquals("Night Train", room.findViewById<TextView>(R.id.music_song_name_txt).text.toString())
        assertEquals("Cleo", room.findViewById<TextView>(R.id.music_singer_txt).text.toString())
    }

    @Test
    fun aWorldHeadlineShowsOnTheRoomsBarUntilItsTimeIsUp() {
        val room = listenerIn7001("13900000714")
        asBen("1") { // the back end's headline in the world chat room, from Ben's room
            send(WorldHeadSysAttachment().apply { uid = 10002; nick_name = "Ben"; head_lines_text = "Party at nine"; effective_time = 2 }, "1",
                ChatRoomMessageExtension().apply { this.room = hashMapOf<String, Any>("rid" to 7001L, "rtp" to "CHAT") })
        }
        val bar = room.findViewById<ViewGroup>(R.id.voice_room_world_head_fl)
        waitFor { bar.childCount == 1 }
        assertEquals("Party at nine", bar.findViewById<TextView>(R.id.world_head_content_txt).text.toString())
        assertEquals("00:02", bar.findViewById<TextView>(R.id.world_head_timer_txt).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("00:01", bar.findViewById<TextView>(R.id.world_head_timer_txt).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, bar.childCount)
    }

    @Test
    fun theHostClosingTheRoomAlsoLeavesItsChatRoom() {
        imLogin("13800000002")
        val room = enterRoom7001()
        waitFor { members("chat_7001").contains("10002") }
        room.findViewById<View>(R.id.iv_more).performClick()
        idle()
        val more = room.supportFragmentManager.findFragmentByTag("VoiceRoomMoreDialog") as VoiceRoomMoreDialog
        val entries = more.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<*, *>
        more.onItemClick(entries, null, entries.data.indexOfFirst { (it as MenuEntry).type == "close" })
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { manager.roomBean == null && !members("chat_7001").contains("10002") }
        assertTrue(room.isFinishing)
    }
}
