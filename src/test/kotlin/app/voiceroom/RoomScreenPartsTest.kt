/*
 * Exercises the parts of the voice room screen under Robolectric. Each test logs a user in, enters
 * a room through enter, then taps the real views and dialogs, found by id or fragment tag. Results
 * are checked on the screen, on the shared VoiceRoomManager, in the chat room's history read
 * through NIM, or through TestServer. State outlives a test in the chat room's queue and in the
 * manager. For that reason quit empties the seats listed in seated, takes the user off any seat,
 * quits the room and destroys the screen.
 */
package app.voiceroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.chat.callback.MessageHelper
import app.chat.callback.InitCallback
import app.chat.imLogin
import app.chat.startChatService
import app.voiceroom.dialog.EditCommonDialog
import app.voiceroom.dialog.EditTopicDialog
import app.voiceroom.dialog.VoiceRoomMoreDialog
import app.voiceroom.dialog.SeatActionDialog
import app.voiceroom.dialog.SeatMenuDialog
import app.voiceroom.dialog.SeatWaitListDialog
import app.voiceroom.seat.MenuEntry
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.api.ApiUrls
import app.net.ApiCallback
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import app.voiceroom.ui.VoiceRoomMiniEntryManager
import app.voiceroom.ui.RoomEntryManager
import app.lib.main.dialog.ChatInputDialog
import app.prefs.UserManager
import app.qchat.row
import app.user.profile.UserProfileGiftFragment
import guard.dialog.OpenRoomGuardDialog
import cn.lannenia.im.bean.keep.BaseUser
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.custom.command.ContractCreateMesAttachment
import cn.lannenia.im.custom.command.LocalVoiceRoomCollectAttachment
import cn.lannenia.im.custom.command.LocalVoiceRoomShareAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.dialog.VoiceRoomSetDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.opensource.svgaplayer.SVGAImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor
import java.io.File
import java.time.Duration

/**
 * The room screen's own parts, each from the view a user taps in room 7001 (Ben's): the chat input
 * with its @, the user card of a seated user with its seat tools and its follow, the host's menu on an empty seat
 * (lock, name),
 * the More panel (the host closes the room, minimizing floats the room over the next screen), the
 * topic and the announcement, the tip over a followed user's seat, the collect and share tips, the
 * private-message tip, a picked picture sent compressed, a new contract's float-screen banner, the
 * room's major banner, and in a five-seat room the seat application hidden and the guard offered on an
 * empty seat.
 */
@RunWith(RobolectricTestRunner::class)
class RoomScreenPartsTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val manager get() = VoiceRoomManager.getInstance()
    /**
     * Holds the controller that enter built last; tests that re-enter replace it, and quit
     * destroys whichever one is current.
     */
    private var screen: ActivityController<VoiceRoomActivity>? = null

    /** The seats this test put others on, which the chat room's queue keeps after the test. */
    private val seated = mutableListOf<Int>()

    @Before
    fun route() {
        routeThroughThisApp()
        enableButterKnifeClicks()
    }

    @After
    fun quit() {
        // Each index in seated is overwritten with an empty VoiceRoomSeat; for example, seated =
        // [0] writes an empty seat_0 back to the queue.
        seated.forEach { manager.sendQueueUpdate("seat_$it", VoiceRoomSeat(it).toJsonString()) }
        // The user leaves any seat and the wait confirms it before quitRoom; the result of
        // leaveMySeat's callback is ignored.
        if (manager.isMeOnSeat) manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
        manager.quitRoom()
        screen?.destroy()
    }

    /**
     * Runs the work already posted to the main looper without moving its clock; timed work needs
     * idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user (logged in to IM) enters the room from a screen, as the room lists do. */
    private fun enter(room: Long, args: android.os.Bundle? = null): VoiceRoomActivity {
        startChatService(app)
        // args, when given, goes to enterRoom unchanged; the followed-user test passes a bundle
        // naming the user.
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), room, args)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the same intent that peek saw, so the screen is built from
        // exactly what enterRoom started.
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        // Waits for the room data and at least one seat; it accepts any seat count, so the
        // five-seat rooms created below pass too.
        waitFor { manager.roomBean != null && manager.seatList?.isNotEmpty() == true }
        return screen!!.get()
    }

    /** A new user of this test signs in and logs in to IM. */
    private fun newUser(phone: String): cn.lannenia.peanut.bean.AccountInfo {
        val account = smsLogin(phone)
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            // A failed IM login throws inside the callback, which fails the test on the spot.
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        // The account is returned so a test can save it back after acting as another user.
        return account
    }

    /** Types the text into the chat input that the bottom bar's view opened, and sends it. */
    private fun chat(room: VoiceRoomActivity, opener: Int, text: String) {
        room.findViewById<View>(opener).performClick()
        idle()
        // The input dialog is tagged with its class name; !! fails the test if the opener did not
        // show it.
        val input = room.supportFragmentManager.findFragmentByTag(ChatInputDialog::class.java.name)!!.requireView()
        // append keeps text already in the box, so an @ that a long press put there stays in front
        // of the typed words.
        input.findViewById<EditText>(R.id.et_content).append(text)
        input.findViewById<View>(R.id.tv_send).performClick()
        idle()
    }

    @Test
    fun chatTypedInTheBottomBarIsSentWithTheAtOfALongPressedMessage() {
        imLogin("13800000001")
        val room = enter(7001L)
        chat(room, R.id.tv_bottom_message, "hello everyone")
        waitFor { room.getChatAdapter().data.any { it.message.toString() == "hello everyone" } }
        // lastMessage reads the chat room's newest entry, which shows what actually went out, not
        // only what the list displays.
        assertEquals("hello everyone", lastMessage("chat_7001")!!.content)

        // A long press on Anna's message puts her @ into the bar; the input opened from the icon sends it.
        val list = room.findViewById<RecyclerView>(R.id.rv_message)
        // indexOfLast takes the newest row with this text.
        val sent = room.getChatAdapter().data.indexOfLast { it.message.toString() == "hello everyone" }
        // A RecyclerView only has views for rows on screen, so the row is scrolled into view
        // before it is fetched.
        list.scrollToPosition(sent)
        list.row(sent).findViewById<View>(R.id.ll_item_top).performLongClick()
        // The long press writes the @ with a trailing space into the bottom bar's text.
        assertEquals("@Anna ", room.findViewById<TextView>(R.id.tv_bottom_message).text.toString())
        chat(room, R.id.icon_message_iv, "welcome")
        waitFor { lastMessage("chat_7001")!!.content == "@Anna welcome" }
        // The mention travels in the remote extension as at_list, one map per user; single fails
        // unless there is exactly one entry.
        val at = (lastMessage("chat_7001")!!.remoteExtension!!["at_list"] as List<*>).single() as Map<*, *>
        // The uid is stored as a string, not a number.
        assertEquals("10001", at["uid"])
    }

    @Test
    fun aSeatedUsersCardOpensFromTheSeatAndItsToolTakesTheUserDown() {
        imLogin("13800000001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val room = enter(7001L)
        if (manager.isMeOnSeat) manager.leaveMySeat { } // a seat that another test left to Anna in the queue
        waitFor { !manager.isMeOnSeat }
        // Asks for seat 3, the row whose card is opened below; its callback is ignored and
        // isMeOnSeat is awaited instead.
        manager.requestSeat(manager.seatList!![3]) { }
        waitFor { manager.isMeOnSeat }

        // The seat grid is the first child of seat_area_fl, and its row index equals the seat
        // index.
        room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0).let { it as RecyclerView }.row(3)
            .findViewById<View>(R.id.iv_avatar).performClick()
        idle()
        val card = room.supportFragmentManager.findFragmentByTag(UserProfileGiftFragment::class.java.name)!!
        // The name appears once the card's data has arrived, so the tools are searched only after
        // that.
        waitFor { card.requireView().findViewById<TextView>(R.id.name_tv).text.toString() == "Anna" }
        // The down-seat tool is found by its text among the manager tools; first throws if the
        // card offers no such tool.
        card.requireView().findViewById<ViewGroup>(R.id.manager_tools_view).children.first { it is TextView && it.text == room.getString(R.string.txt_down_seat) }
            .performClick()
        waitFor { !manager.isMeOnSeat }
    }

    @Test
    fun aSeatedUsersCardFollowsThem() {
        // A gift is sent to uid 10002 through TestServer first, so the card opened next has a gift
        // on its wall.
        TestServer.data("POST", "api/auth/gift/send?acctk=${smsLogin("13800000004").acctk}&gift_id=1&gift_num=1&target_uid=10002")
        // A fresh account starts with no follow, so the card first shows the follow label.
        newUser("13900001510")
        val room = enter(7001L)
        manager.sendQueueUpdate("seat_0", VoiceRoomSeat(0).apply { // Ben on the host seat, as his app puts him there
            user = VoiceRoomUser(10002L, "10002", "Ben", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![0].isOn }
        // Recorded so quit empties seat 0 again.
        seated += 0
        (room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView).row(0).findViewById<View>(R.id.iv_avatar).performClick()
        idle()
        val card = room.supportFragmentManager.findFragmentByTag(UserProfileGiftFragment::class.java.name)!!.requireView()
        waitFor { card.findViewById<TextView>(R.id.follow_tv).text.toString() == room.getString(R.string.follow) }
        assertTrue(card.findViewById<View>(R.id.gift_list).isVisible) // the gift Dave sent him is on his card's gift wall
        assertTrue(card.findViewById<View>(R.id.wish_list_cl).isVisible) // and his wish list
        card.findViewById<View>(R.id.follow_fl).performClick()
        waitFor { card.findViewById<TextView>(R.id.follow_tv).text.toString() == room.getString(R.string.followed) }
        // Reads the profile of uid 10002 with the current token from TestServer;
        // relation.attention being true shows that the follow reached the back end.
        assertTrue(TestServer.data("GET", "${ApiUrls.USER_PROFILE}?acctk=${UserManager.getToken()}&target_uid=10002")
            .asJsonObject["relation"].asJsonObject["attention"].asBoolean)
    }

    /** The picture that seat 2 of the room's seat grid shows. */
    private fun seat2(room: VoiceRoomActivity): Int {
        val seats = room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        // Returns the drawable resource that the seat state image was created from, through
        // Robolectric's BitmapDrawable shadow; a drawable of another kind fails the cast.
        return shadowOf(seats.row(2).findViewById<ImageView>(R.id.iv_seat_state).drawable as BitmapDrawable).createdFromResId
    }

    @Test
    fun theHostLocksAnEmptySeatFromItsMenu() {
        imLogin("13800000002")
        val host = enter(7001L)
        val seats = host.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        // The host tapping empty seat 2 opens the seat action menu, not a user card.
        seats.row(2).findViewById<View>(R.id.iv_avatar).performClick()
        idle()
        val menu = host.supportFragmentManager.findFragmentByTag(SeatActionDialog::class.java.name)!!.requireView()
        val items = menu.findViewById<ViewGroup>(R.id.content).children.filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // The menu's texts are compared in order; the middle entry has a literal text, not a
        // string resource, so the click below matches that same literal.
        assertEquals(listOf(host.getString(R.string.txt_mine_up_seat), "封麦", host.getString(R.string.txt_modify_seat_name)), items)
        menu.findViewById<ViewGroup>(R.id.content).children.first { it is TextView && it.text == "封麦" }.performClick()
        // the back end puts the locked seat on the chat room's queue, which the seats follow
        waitFor { seat2(host) == R.drawable.close_seat_bg }

        // The host's token is kept before the user switch, so the seat can be reopened as the host
        // at the end.
        val ben = UserManager.getToken()
        // The host leaves and the screen goes before the new user enters, because both use the one
        // manager instance.
        manager.quitRoom()
        screen!!.destroy()
        newUser("13900001507")
        val audience = enter(7001L)
        waitFor { seat2(audience) == R.drawable.close_seat_bg }
        // Reopens seat 2 with operate_type OPEN, using the host's token; the audience's seat
        // returns to the empty picture, which also leaves the seat unlocked for later tests.
        TestServer.data("POST", "api/auth/voice/rooms/mike?acctk=$ben", """{"record_id":8001,"operate_type":"OPEN","mike":2}""")
        waitFor { seat2(audience) == R.drawable.empty_seat_bg }
    }

    @Test
    fun theHostNamesAnEmptySeatFromItsMenu() {
        val (host, seats) = openSeatNameBox()
        // single requires exactly one name box among the host's fragments.
        val edit = host.supportFragmentManager.fragments.filterIsInstance<EditCommonDialog>().single()
        edit.mBinding.etContent.setText("Stage A")
        edit.mBinding.confirmTv.performClick()
        // the back end puts the seat with its name on the chat room's queue, which the seats follow
        waitFor { seats.row(6).findViewById<TextView>(R.id.tv_nick).text.toString() == "Stage A" }

        manager.quitRoom()
        screen!!.destroy()
        // A new audience account enters afresh, so it can only see the name if the name reached
        // the chat room's queue.
        newUser("13900001508")
        val audience = (enter(7001L).findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView)
        waitFor { audience.row(6).findViewById<TextView>(R.id.tv_nick).text.toString() == "Stage A" }
    }

    /** The seat name box, open while the room screen is rebuilt (turned), closes instead of crashing on a tap. */
    @Test
    fun theSeatNameBoxClosesWhenTheScreenIsRebuilt() {
        val host = openSeatNameBox().first
        // Exactly one name box is open before the rebuild.
        assertEquals(1, host.supportFragmentManager.fragments.filterIsInstance<EditCommonDialog>().size)

        // recreate destroys and rebuilds the activity; the new instance, read through
        // screen.get(), must hold no name box.
        screen!!.recreate()
        idle()
        assertEquals(emptyList<EditCommonDialog>(), screen!!.get().supportFragmentManager.fragments.filterIsInstance<EditCommonDialog>())
    }

    /** Taps the More panel's row of the given type. */
    private fun more(room: VoiceRoomActivity, type: String) {
        room.findViewById<View>(R.id.iv_more).performClick()
        idle()
        val more = room.supportFragmentManager.findFragmentByTag("VoiceRoomMoreDialog") as VoiceRoomMoreDialog
        val rows = more.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // The row is chosen by its MenuEntry type, not by position; indexOfFirst gives -1 when no
        // entry has that type.
        rows.row((rows.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as MenuEntry).type == type }).performClick()
        idle()
    }

    @Test
    fun aMinimizedRoomFloatsOverTheNextScreenAndReopensFromIt() {
        newUser("13900001501")
        val room = enter(7001L)
        more(room, "minimize")
        // Minimizing finishes the screen but keeps the manager's room, which still names room
        // 7001.
        assertTrue(room.isFinishing)
        assertEquals(7001L, manager.roomBean!!.voice_room!!.voice_room_id) // the room goes on

        // The main screen opens on tab 2, and the minimized room must show there as a floating
        // entry.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 2)).setup()
        assertTrue(VoiceRoomMiniEntryManager.getInstance().isVisible())
        val decor = main.get().window.decorView as ViewGroup
        // The floating entry is taken to be the last child added to the main window's decor view.
        val bubble = decor.getChildAt(decor.childCount - 1).findViewById<TextView>(R.id.title_tv)
        assertEquals("Ben's room", bubble.text.toString())
        (bubble.parent as View).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val reopened = shadowOf(app).nextStartedActivity
        assertEquals(VoiceRoomActivity::class.java.name, reopened.component?.className)
        // The reopened intent carries the room as a VoiceRoomCombineInfo extra named
        // voice_room_info.
        assertEquals(7001L, reopened.getParcelableExtra<VoiceRoomCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id)
        // The old screen is destroyed before the reopened intent is built, so only one room screen
        // is alive.
        screen!!.destroy()
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, reopened).setup().visible() // the running room's seats show again
        // All nine seats show again without a new entry, from the room the manager still holds.
        assertEquals(9, (screen!!.get().findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView).adapter!!.itemCount)
        // Taking the main screen through pause, stop and destroy must hide the floating entry.
        main.pause().stop().destroy()
        assertTrue(!VoiceRoomMiniEntryManager.getInstance().isVisible())
    }

    @Test
    fun theTopicShowsAndTheHostEditsIt() {
        imLogin("13800000002")
        val room = enter(7001L)
        val topic = room.findViewById<TextView>(R.id.room_topic_content_txt)
        // The topic must start with the topic label, filled with an empty string and trimmed; the
        // current text is the failure message.
        assertTrue(topic.text.toString(), topic.text.startsWith(room.getString(R.string.txt_room_topic, "").trim()))
        (topic.parent as View).performClick()
        idle()
        val edit = room.supportFragmentManager.fragments.filterIsInstance<EditTopicDialog>().single()
        // The edit dialog is opened with type 5 in its arguments.
        assertEquals(5, edit.requireArguments().getInt("type"))
        edit.requireView().findViewById<EditText>(R.id.et_content).setText("Karaoke night")
        edit.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // the back end tells the room of its settings (VOICE_ROOM_INFO_SETTING), which re-lays the host's screen too
        waitFor { topic.text.toString() == room.getString(R.string.txt_room_topic, "Karaoke night") }
    }

    @Test
    fun theAudienceReadsTheAnnouncementInAPopup() {
        TestServer.login("13800000002") // Ben writes the announcement, as his room editor does
        var written = false
        // The announcement is written under the host's TestServer login before the reader logs in,
        // and the test waits for the callback.
        VoiceRoomApi().updateRoomInfo(VRInfoUpdate(8001L, 7001L).apply { setRoom_announcement("Quiet after ten") },
            object : ApiCallback<VRBaseInfo?>() { override fun onSuccess(data: VRBaseInfo?) { written = true } })
        waitFor { written }
        imLogin("13800000001")
        val room = enter(7001L)
        room.findViewById<View>(R.id.tv_announcements).performClick()
        // The announcement opens as a PopupWindow, not a fragment, so it is read from
        // Robolectric's latest popup and then dismissed.
        val popup = shadowOf(app).latestPopupWindow
        assertEquals("Quiet after ten", popup.contentView.findViewById<TextView>(R.id.tv_announcements).text.toString())
        popup.dismiss()
    }

    @Test
    fun aFollowedUserIsPointedOutOnTheirSeat() {
        newUser("13900001502")
        enter(7001L) // Ben sits on the host seat, as his app puts him there through the chat room's queue
        manager.sendQueueUpdate("seat_0", VoiceRoomSeat(0).apply {
            user = VoiceRoomUser(10002L, "10002", "Ben", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![0].isOn }
        seated += 0
        // The first entry only puts uid 10002 on seat 0; leaving and destroying lets the second
        // entry start fresh with the profile bundle.
        manager.quitRoom()
        screen!!.destroy()

        // Entered from Ben's profile ("in a room"): the room points him out.
        val room = enter(7001L, RoomEntryManager.buildRoomBundleWithUser("profile", user = BaseUser("", 10002L, "Ben")))
        val tips = mutableListOf<String>()
        (room.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                child.findViewById<TextView>(R.id.tip_tv)?.let { tips += it.text.toString() }
            }
            override fun onChildViewRemoved(parent: View, child: View) = Unit
        })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After one second of looper time, exactly one tip must have been added, and it must read
        // she_is_here.
        assertEquals(listOf(room.getString(R.string.she_is_here)), tips)
    }

    /**
     * Maps each chat row to its command data, or to null for rows that carry no CommandAttachment.
     */
    private fun chatMessages(room: VoiceRoomActivity) = room.getChatAdapter().data.map { (it.attachment as? CommandAttachment)?.data }

    @Test
    fun collectAndShareTipsComeAfterAWhileInTheRoom() {
        newUser("13900001503")
        val room = enter(7001L)
        // After 31 s the collect tip is in the chat and the share tip is not; 90 s more, 121 s in
        // all, brings the share tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(chatMessages(room).any { it is LocalVoiceRoomCollectAttachment })
        assertTrue(chatMessages(room).none { it is LocalVoiceRoomShareAttachment })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        assertTrue(chatMessages(room).any { it is LocalVoiceRoomShareAttachment })
    }

    @Test
    fun aPrivateMessageShowsAsATipInTheRoom() {
        val account = newUser("13900001504")
        val me = account.uid
        val room = enter(7001L)
        // An earlier test's chat screen with Ben may still be open in this process, which would count his message as read.
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None)
        imLogin("13800000002") // Ben writes to the user
        // Sends a P2P text from the host's account to the new user's uid.
        MessageHelper.sendP2PMessage(MessageHelper.createTextMessage(me.toString(), "see you on stage", SessionTypeEnum.P2P), "Ben", true, false)
        UserManager.saveAccount(account, true)
        // The new user's IM login result is ignored here; the tip's arrival is what the test waits
        // for.
        IMManager.loginIM(object : InitCallback { override fun onSuccess() = Unit; override fun onFailed(code: Int) = Unit })
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        // The tip is taken to be the content view's last child, and its tv_message must show the
        // text.
        waitFor { content.getChildAt(content.childCount - 1).findViewById<TextView>(R.id.tv_message)?.text?.toString() == "see you on stage" }
    }

    @Test
    fun aPickedPictureIsSentCompressed() {
        imLogin("13800000002")
        val room = enter(7001L)
        room.findViewById<View>(R.id.iv_bottom_set).performClick()
        idle()
        val menu = room.supportFragmentManager.findFragmentByTag("VoiceRoomSetDialog") as VoiceRoomSetDialog
        // The set dialog holds several lists; lists finds them all, and the first one whose data
        // has a send_pic entry is used.
        val entries = lists(menu.requireView()).map { it.adapter as BaseQuickAdapter<*, *> }.first { list -> list.data.any { (it as MenuEntry).type == "send_pic" } }
        // onItemClick is called on the dialog directly with that entry's position; the view
        // argument is null.
        menu.onItemClick(entries, null, entries.data.indexOfFirst { (it as MenuEntry).type == "send_pic" })
        idle()
        val kinds = room.supportFragmentManager.fragments.filterIsInstance<SeatMenuDialog>().single().requireView()
        kinds.findViewById<ViewGroup>(R.id.content).children.first { it is TextView && it.text == room.getString(R.string.ordinary_image_text) }.performClick()
        val pick = shadowOf(room).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val picture = File(app.cacheDir, "stage.png")
        // A 2000 by 1500 PNG is written to the cache and returned below as the picker's result, as
        // if the user had picked it.
        picture.outputStream().use { Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { lastMessage("chat_7001")?.attachment is ImageAttachment }
        val sent = (lastMessage("chat_7001")!!.attachment as ImageAttachment).path
        // The path sent must be a file named send_ something ending in .jpg, not the picked PNG.
        assertTrue(sent, File(sent).name.startsWith("send_") && sent.endsWith(".jpg"))
    }

    /**
     * Walks the view tree depth first and collects every RecyclerView; the children of a
     * RecyclerView are not searched.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNewContractInTheRoomShowsAsAFloatScreenBanner() {
        val me = newUser("13900001505")
        val room = enter(7001L)
        imLogin("13800000002") // the back end's room tip of a new contract, here sent from Ben's account
        ChatRoomManager.enterChatRoom("chat_7001", "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        ChatRoomManager.sendCustomMessage("chat_7001", "", ChatRoomMultiTipAttachment("Ben and Cleo signed a contract").apply {
            // The multi-tip carries a ContractCreateMesAttachment in w, with the banner text, a
            // 3000 ms duration and two empty avatar links.
            w = ContractCreateMesAttachment().apply {
                message = "Ben and Cleo are partners now"
                duration_ms = 3000
                avatars = listOf("", "")
            }
        }, false, false, null, null)
        ChatRoomManager.exitRoom("chat_7001")
        // The new user's account is saved back and IM logged in again, so the room's user hears
        // the tip.
        UserManager.saveAccount(me, true)
        IMManager.loginIM(object : InitCallback { override fun onSuccess() = Unit; override fun onFailed(code: Int) = Unit })
        // The banner view may not exist yet, hence the null-safe chain.
        waitFor { room.findViewById<TextView>(R.id.twinDescTxt)?.text?.toString() == "Ben and Cleo are partners now" }
    }

    @Test
    fun theRoomsMajorBannerPlaysAndATapOpensItsLink() {
        // the back office puts up a major banner for the rooms: an animation that the server serves
        TestServer.data("PUT", "debug/settings/room_major_banners",
            """[{"id":32,"title":"Party night","images":["${TestServer.baseUrl}cdn/files/firework.svga"],"link":"wlpeanut://main/tab?index=2"}]""")
        // The finally puts an empty banner list back, so later tests see no banner even if this
        // one fails.
        try {
            imLogin("13800000001")
            val room = enter(7001L)
            val banner = room.findViewById<SVGAImageView>(R.id.major_img)
            waitFor { banner.isAnimating }
            banner.performClick()
            // A tap opens the banner's link, which resolves to MainActivity with tab_selected 2.
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(MainActivity::class.java.name, opened.component?.className)
            assertEquals(2, opened.getIntExtra("tab_selected", -1))
        } finally {
            TestServer.data("PUT", "debug/settings/room_major_banners", "[]")
        }
    }

    @Test
    fun aFiveSeatRoomTakesNoSeatApplications() {
        newUser("13900001506")
        // Creates a five-seat room owned by the new user; its id is read from the answer's
        // voice_room object.
        val created = TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + UserManager.getToken(), """{"room_name":"Five","seat_type":"FIVE_SEAT"}""")
        val room = enter(created.asJsonObject["voice_room"].asJsonObject["voice_room_id"].asLong)
        assertEquals(View.GONE, room.findViewById<View>(R.id.seat_apply).visibility)
    }

    @Test
    fun aManagerEnteringAFiveSeatRoomApprovesAnApplicationFromTheBottomBar() {
        val me = smsLogin("13900001513")
        val applicant = smsLogin("13900001512")
        // The last sign-in becomes the owner, whose token creates the room; CONSENT_REQUIRED means
        // a seat needs approval.
        smsLogin("13900001511") // the owner of a five-seat room whose seats the host or a manager gives makes me its manager
        val made = TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + UserManager.getToken(), """{"room_name":"Five","seat_type":"FIVE_SEAT","serving_type":"CONSENT_REQUIRED"}""").asJsonObject
        val roomId = made["voice_room"].asJsonObject["voice_room_id"].asLong
        var granted = false
        // The owner makes the first account a manager of the new room.
        VoiceRoomApi().setAdmin(true, roomId, me.uid, object : ApiCallback<Any>() { override fun onSuccess(data: Any?) { granted = true } })
        waitFor { granted }
        // The applicant applies through TestServer, using the created room's live_record_id.
        TestServer.call("POST", "api/auth/voice/rooms/seat/apply?acctk=${applicant.acctk}", """{"live_record_id":${made["live_record"].asJsonObject["live_record_id"]},"operate":"APPLY"}""")
        // The manager signs in again and logs in to IM, so the entry below is made as the manager.
        newUser("13900001513")
        val room = enter(roomId)
        assertEquals(View.VISIBLE, room.findViewById<View>(R.id.tv_bottom_apply_list).visibility)
        room.findViewById<View>(R.id.tv_bottom_apply_list).performClick()
        idle()
        val applies = room.supportFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as SeatWaitListDialog
        // The wait list must hold exactly the applicant.
        waitFor { applies.listAdapter.data.map { it.uid } == listOf(applicant.uid) }
        applies.recyclerView.row(0).findViewById<View>(R.id.tv_apply).performClick()
        // Approving the application puts the applicant on one of the seats.
        waitFor { manager.seatList!!.any { it?.user?.uid == applicant.uid } }
    }

    @Test
    fun theHostOfAFiveSeatRoomOffersTheSilverGuardOnAnEmptySeat() {
        newUser("13900001509")
        val created = TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + UserManager.getToken(), """{"room_name":"Five","seat_type":"FIVE_SEAT"}""")
        val host = enter(created.asJsonObject["voice_room"].asJsonObject["voice_room_id"].asLong)
        val seats = host.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        // Here the seat state image is tapped, not the avatar.
        seats.row(2).findViewById<View>(R.id.iv_seat_state).performClick()
        idle()
        val menu = host.supportFragmentManager.findFragmentByTag(SeatActionDialog::class.java.name)!!.requireView()
        menu.findViewById<ViewGroup>(R.id.content).children.first { it is TextView && it.text == host.getString(R.string.txt_guard_open_silver) }.performClick()
        idle()
        val open = host.supportFragmentManager.findFragmentByTag(OpenRoomGuardDialog::class.java.simpleName)!!
        // The guard dialog is opened with type_need_open_guard set to 1.
        assertEquals(1, open.requireArguments().getInt("type_need_open_guard"))
    }

    /** The host in room 7001 taps the empty seat 6 and picks "modify seat name" in its menu. */
    private fun openSeatNameBox(): Pair<VoiceRoomActivity, RecyclerView> {
        imLogin("13800000002")
        val host = enter(7001L)
        val seats = host.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        seats.row(6).findViewById<View>(R.id.iv_avatar).performClick()
        idle()
        val menu = host.supportFragmentManager.findFragmentByTag(SeatActionDialog::class.java.name)!!.requireView()
        menu.findViewById<ViewGroup>(R.id.content).children.first { it is TextView && it.text == host.getString(R.string.txt_modify_seat_name) }.performClick()
        idle()
        // Returns the screen and its seat grid, so callers can check seat 6's name or the open
        // dialogs.
        return host to seats
    }
}
