/*
 * Robolectric tests that drive the voice room through its real screens, dialogs and manager,
 * against a test server and the chat SDK. The flows cover entering, seats, the wait list, gifts,
 * recharges, collecting, locking, backgrounds and the lobby. Each test logs an account in and
 * enters a room through RoomEntryManager, a route or a link. openedRoom turns the Activity start
 * that navigation recorded into a built, visible VoiceRoomActivity held in screen. The
 * VoiceRoomManager singleton carries room, seat and anchor state from test to test, so each test
 * begins by pointing ARouter at this test's Application. Each test ends by handing back a seat
 * given to another user, leaving the own seat, quitting the room and destroying the screen, in
 * that order.
 */
package app.voiceroom

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import android.view.ViewGroup
import app.core.common.SpUtils
import app.svga.args.RouteArgs
import app.voiceroom.dialog.EditGiftTextDialog
import app.voiceroom.dialog.VerifyCodeDialog
import cn.lannenia.peanut.module.voiceroom.module.gift.dialog.GiftSendDialog
import cn.lannenia.peanut.module.voiceroom.module.creator.VoiceRoomOpenActivity
import com.alibaba.android.arouter.launcher.ARouter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.DeepLinkRouter
import app.voiceroom.dialog.VoiceRoomMoreDialog
import app.voiceroom.diygift.DiyGiftDialog
import app.voiceroom.dialog.PayOptionDialog
import app.voiceroom.dialog.GiftCountDialog
import app.voiceroom.ui.EmoticonDialog
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.voiceroom.dialog.WelfarePayDialog
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.common.ui.setTurntableShown
import app.voiceroom.dialog.RechargeDialog
import app.voiceroom.dialog.SeatWaitListDialog
import app.voiceroom.dialog.SeatActionDialog
import app.user.profile.UserProfileGiftFragment
import android.app.Activity
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.voiceroom.ui.RoomBgHistoryFragment
import app.prefs.UserManager
import cn.lannenia.peanut.module.user.launch
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.voiceroom.VoiceRoomBgHistoryActivity
import org.robolectric.shadows.ShadowDialog
import testutil.TestServer
import cn.lannenia.common.dialog.manager.DialogManager
import com.pingplusplus.android.PaymentActivity
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLog
import app.qchat.row
import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.bean.GiftBox
import cn.lannenia.peanut.dialog.VoiceRoomSetDialog
import org.robolectric.shadows.ShadowToast
import app.voiceroom.seat.MenuEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import androidx.viewpager.widget.ViewPager
import app.voiceroom.ui.VoiceRoomListFragment
import app.voiceroom.ui.VoiceRoomRecommendFragment
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.lannenia.peanut.module.voiceroom.banner.StyleBannerParentView
import cn.lannenia.peanut.module.main.MainActivity
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.waitFor

/**
 * The voice room from its entries: a room entered by id opens the room screen (route
 * /chat/voice_room), which shows the seats and joins the room's chat room; a seat is taken and
 * left, a chat message shows, and quitting leaves the chat room. Creating a room when one runs
 * already (1010) enters that one; the lobby (the main screen's PARTY tab) has a tab per room type
 * and lists the live rooms.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceRoomRoomTest {
    /**
     * The running test's Application; shadowOf(app) reads the Activity starts that navigation
     * records and grants runtime permissions.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * A getter, not a stored value, so each use reads whatever VoiceRoomManager.getInstance()
     * returns at that moment.
     */
    private val manager get() = VoiceRoomManager.getInstance()

    private var screen: ActivityController<VoiceRoomActivity>? = null

    /** ARouter keeps the Application it was first given (an earlier test's): its starts go to this one's. */
    /** The seat this test gave to another, which the chat room's queue keeps after the test. */
    private var seated: Int? = null

    @Before
    fun routeThroughThisApp() {
        // mContext is a static field of the internal _ARouter class, which is why set gets a null
        // receiver; isAccessible lifts its private access. Without this, the starts that
        // navigation makes would not show up in shadowOf(app), and openedRoom would not see them.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        enableButterKnifeClicks() // an earlier test may have ended right after a ButterKnife click
    }

    /**
     * Runs after every test, including failed ones. The borrowed seat is emptied first, then the
     * own seat is left, then the room is quit, and only then is the screen destroyed.
     */
    @After
    fun quit() {
        // When a test put another user on seat N (seated = N), a VoiceRoomSeat built from the
        // index alone is written under the queue key seat_N. For example, seated = 1 sends key
        // seat_1 with no user set here.
        seated?.let { manager.sendQueueUpdate("seat_$it", VoiceRoomSeat(it).toJsonString()) }
        // Safe to call in every test: leaveSeat only asks to leave when isMeOnSeat is true.
        leaveSeat()
        // Called whether or not a room was entered; screen is null-checked for tests that opened
        // none.
        manager.quitRoom()
        screen?.destroy()
    }

    /** Leaves the own seat, which the chat room's queue keeps after quitting (and so for the tests that follow). */
    private fun leaveSeat() {
        // leaveMySeat gets an empty callback. The outcome is checked instead by waiting for
        // isMeOnSeat to turn false, which holds at once when the user had no seat.
        if (manager.isMeOnSeat) manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
    }

    /** Anna enters room 7001 from a screen, as the room lists do; the room's info has come. */
    private fun annaEntersRoom7001(): VoiceRoomActivity {
        // The chat service is started before the IM login, the order the other room-entering tests
        // also keep.
        startChatService(app)
        imLogin("13800000001")
        // A freshly built FragmentActivity is the screen enterRoom is called from, as a room list
        // would be; the room screen's start is then picked up by openedRoom.
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        // Returns only after roomBean is set, so callers can read the room's info straight away.
        return openedRoom().also { waitFor { manager.roomBean != null } }
    }

    /** The room screen that the last navigation started. */
    private fun openedRoom(): VoiceRoomActivity {
        // Waits until navigation has recorded a start, then consumes it: nextStartedActivity
        // removes the intent, so the next call sees the following start.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // Fails the test if the recorded start was anything but the room screen.
        assertEquals(VoiceRoomActivity::class.java.name, intent.component?.className)
        // The screen is built from the very intent navigation produced, so its extras reach it.
        // setup() runs create, start and resume, and visible() attaches it to a window so views
        // lay out and take clicks.
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, intent).setup().visible()
        return screen!!.get()
    }

    /**
     * Lists the accounts of the chat room's guest members, asking for up to 100 from offset 0. The
     * result is whatever the callback has stored when the call returns, and a null result gives an
     * empty list. Entering should add the account and quitting should remove it.
     */
    private fun members(room: String): List<String> {
        var list: List<ChatRoomMember> = emptyList()
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembers(room, MemberQueryType.GUEST, 0, 100)
            .setCallback(object : com.netease.nimlib.sdk.RequestCallbackWrapper<List<ChatRoomMember>>() {
                override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                    list = result ?: emptyList()
                }
            })
        // Only account strings are compared, such as "10001" for the first test account.
        return list.map { it.account }
    }

    @Test
    fun enterByIdThenSeatChatAndQuit() {
        startChatService(app)
        imLogin("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        // Nine seats show that the seat queue has been read; the seat request below indexes into
        // seatList.
        waitFor { manager.seatList?.size == 9 }
        assertEquals(7001L, manager.roomBean?.voice_room?.voice_room_id)
        // The chat room id is the room id with the chat_ prefix: room 7001 gives chat_7001.
        assertTrue(members("chat_7001").contains("10001"))
        assertTrue(room.findViewById<View>(R.id.style_banner) is StyleBannerParentView) // the room's event banners

        // The recording permission is granted before any seat is requested, the order every
        // seat-taking test here keeps.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        leaveSeat() // a seat that another test left to Anna in the queue
        var taken: Boolean? = null
        // Asks for the seat at index 3. The callback's Boolean says whether the request succeeded,
        // and taken stays null until the callback runs.
        manager.requestSeat(manager.seatList!![3]) { taken = it }
        waitFor { manager.isMeOnSeat }
        assertEquals(true, taken)
        // mySeat's index is the position in seatList, so 3 is the same seat requested above.
        assertEquals(3, manager.mySeat?.index)
        assertEquals("Anna", manager.seatList!![3].user?.nick)
        manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }

        // The message is then looked for in the screen's own chat adapter, matched by its text.
        manager.sendTextMessage("hello room", null)
        waitFor { room.getChatAdapter().data.any { it.message.toString() == "hello room" } }

        // Quitting is checked both locally, with roomBean cleared, and in the chat room, where the
        // account is no longer a member.
        manager.quitRoom()
        waitFor { manager.roomBean == null }
        assertTrue(!members("chat_7001").contains("10001"))
    }

    @Test
    fun creatingWhileRunningARoomEntersThatRoom() {
        startChatService(app)
        imLogin("13800000002")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // This account already runs room 7001, so with the NORMAL type the running room is entered
        // instead of a new one being created. isAnchor confirms the user entered as its host.
        RoomEntryManager.enterCurrentRoomOrPrompt(home, "NORMAL")
        openedRoom()
        waitFor { manager.roomBean != null }
        assertEquals(7001L, manager.roomBean?.voice_room?.voice_room_id)
        assertTrue(manager.isAnchor)
    }

    @Test
    fun newRoomsHostSitsOnTheHostSeatAndTakesItAgainFromTheScreen() {
        startChatService(app)
        smsLogin("13900000663") // a new user opens a room
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        RoomEntryManager.enterCurrentRoomOrPrompt(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), "NORMAL")
        val room = openedRoom()
        // The seat area's first child is the RecyclerView of seats, and row(0) is the host seat.
        val seats = room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        // The host seat shows the logged-in user's nick once the new room has seated its host.
        waitFor { seats.row(0).findViewById<TextView>(R.id.tv_nick).text.toString() == UserManager.getUserInfo().nick_name }
        // Taps the host seat's avatar and idles the main looper so the opened fragment is
        // committed. It then finds that fragment by tag, looks in the given container for the
        // child whose text equals the given string resource, and clicks that child.
        val item = { tag: String, list: Int, text: Int -> // tapped on the host seat, from the card or menu that it opens
            seats.row(0).findViewById<View>(R.id.iv_avatar).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            room.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<ViewGroup>(list).children
                .first { (it as? TextView)?.text == room.getString(text) }.performClick()
        }
        // While seated, the tap opens the profile card, whose manager tools hold the leave-seat
        // entry.
        item(UserProfileGiftFragment::class.java.name, R.id.manager_tools_view, R.string.txt_down_seat)
        waitFor { !manager.isMeOnSeat }
        // Off the seat, the same tap opens the seat action dialog instead. Its entry takes the
        // seat again, and index 0 shows it is the host seat once more.
        item(SeatActionDialog::class.java.name, R.id.content, R.string.txt_mine_up_seat)
        waitFor { manager.mySeat?.index == 0 }
    }

    @Test
    fun lobbyShowsATabPerRoomTypeAndTheLiveRooms() {
        imLogin("13800000001")
        // The extra tab_selected = 2 opens the main screen on the lobby, which must hold exactly
        // one VoiceRoomRecommendFragment for single() to pass.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("tab_selected", 2)).setup().get()
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<VoiceRoomRecommendFragment>().single()
        val pager = lobby.requireView().findViewById<ViewPager>(R.id.view_pager)
        // The pager's adapter appears only after the tabs load; waiting for it keeps count from
        // being read on null.
        waitFor { pager.adapter != null }
        assertEquals(3, pager.adapter!!.count) // All, Chat and the collected rooms
        // The first list fragment is taken as the All tab's. Its rooms arrive asynchronously,
        // hence the wait before the first room's name is read.
        val all = lobby.childFragmentManager.fragments.filterIsInstance<VoiceRoomListFragment>().first()
        waitFor { !all.getAdapterData().isNullOrEmpty() }
        assertEquals("Ben's room", all.getAdapterData()!!.first().name)
    }

    @Test
    fun audienceLeavesFromTheMorePanel() {
        val room = annaEntersRoom7001()
        room.findViewById<View>(R.id.iv_more).performClick()
        // Idling the main looper commits the dialog's fragment transaction, so it can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val more = room.supportFragmentManager.findFragmentByTag("VoiceRoomMoreDialog") as VoiceRoomMoreDialog
        val menu = more.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<*, *>
        // onItemClick is called directly with the menu adapter, a null view and the position of
        // the entry whose type is close.
        more.onItemClick(menu, null, menu.data.indexOfFirst { (it as MenuEntry).type == "close" })
        waitFor { manager.roomBean == null }
        assertTrue(!members("chat_7001").contains("10001"))
    }

    @Test
    fun quickMatchLinkEntersALiveRoom() {
        startChatService(app)
        imLogin("13800000001")
        // Only built and resumed; the test keeps no reference to it. handleLink gets null as its
        // second argument.
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DeepLinkRouter.handleLink("wlpeanut://quick/match", null)
        openedRoom()
        waitFor { manager.roomBean != null }
        // The matched room must be live; which room was chosen is not checked.
        assertEquals(true, manager.roomBean!!.living)
    }

    @Test
    fun roomCollectedAndUncollectedFromItsScreen() {
        val room = annaEntersRoom7001()
        val collect = room.findViewById<View>(R.id.tv_chat_room_collect)
        collect.performClick()
        // Both the button's selected state and collect_status in the screen's combined room info
        // must flip before the second tap, so the second tap uncollects.
        waitFor { collect.isSelected && room.combineInfo!!.voice_room!!.collect_status }
        collect.performClick()
        // On the way back only the button's state is checked.
        waitFor { !collect.isSelected }
    }

    @Test
    fun enteringAnotherRoomFromARoomSwitchesToIt() {
        startChatService(app)
        smsLogin("13900000601") // someone else opens a room
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opens a room for the second account. Its id is read from the voice_room_info extra of
        // the start, which is consumed here and never built into an Activity.
        RoomEntryManager.enterCurrentRoomOrPrompt(home, "NORMAL")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val other = shadowOf(app).nextStartedActivity.getParcelableExtra<VoiceRoomCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id

        // Switches the logged-in user before room 7001 is entered.
        imLogin("13800000001")
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.roomBean != null }
        // Enters the other room from the open room screen itself rather than from a list.
        RoomEntryManager.enterRoom(room, other)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        // The next start carries the other room's info, which shows the switch.
        assertEquals(other, next.getParcelableExtra<VoiceRoomCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id)
    }

    @Test
    fun diyGiftBoxFilledFromTheBackpackForASeatedUser() {
        startChatService(app)
        imLogin("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.seatList?.size == 9 }
        // Writes seat 1 into the chat room's queue directly, as if uid 10003 had sat there with
        // normal status; the seat list picks this up from the queue.
        manager.sendQueueUpdate("seat_1", VoiceRoomSeat(1).apply {
            user = VoiceRoomUser(10003, "10003", "Cleo", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![1].isOn }
        // Recorded so the @After hook empties seat 1, which the queue would otherwise keep for
        // later tests.
        seated = 1
        room.findViewById<View>(R.id.iv_bottom_set).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = room.supportFragmentManager.findFragmentByTag("VoiceRoomSetDialog") as VoiceRoomSetDialog
        val plays = menu.requireView().findViewById<RecyclerView>(R.id.room_set_play_list_rv).adapter as BaseQuickAdapter<*, *>
        // The diy gift entry is picked from the settings panel's play list by its type, with the
        // same direct onItemClick call as the more panel.
        menu.onItemClick(plays, null, plays.data.indexOfFirst { (it as MenuEntry).type == "diy_gift" })
        shadowOf(Looper.getMainLooper()).idle()

        val diy = room.supportFragmentManager.findFragmentByTag(DiyGiftDialog::class.java.name) as DiyGiftDialog
        val boxes = diy.requireView().findViewById<RecyclerView>(R.id.diy_gift_box_rv)
        val pack = diy.requireView().findViewById<RecyclerView>(R.id.my_package_gift_rv)
        // The backpack list gets its adapter only once it has loaded, so the wait comes before
        // either list is read.
        waitFor { pack.adapter != null }
        // single() expects exactly one gift box and fails on none or several.
        assertEquals("Lucky box", ((boxes.adapter as BaseQuickAdapter<*, *>).data.single() as GiftBox).title)
        val rocket = (pack.adapter as BaseQuickAdapter<*, *>).data.single() as GiftBean
        // Compares id 2 and a count of 2 as one pair; putting one gift in the box drops the count
        // to 1 below.
        assertEquals(2L to 2, rocket.id to rocket.giftNum)
        // Selects the first seated user as the target, then taps the first backpack gift, which
        // moves one of them into the box.
        diy.requireView().findViewById<RecyclerView>(R.id.rv_seat_users).row(0).performClick()
        pack.row(0).performClick()
        assertEquals(1, rocket.giftNum) // one rocket went into the box
        // With one item put in, the total shown equals that gift's price.
        assertEquals("Total value ${rocket.price}", diy.requireView().findViewById<TextView>(R.id.include_value_tv).text.toString())
        diy.requireView().findViewById<View>(R.id.diy_gift_send_iv).performClick()
        // The box's contents and the targets travel under the same blanked key (""): the box wins.
        waitFor { ShadowToast.getTextOfLatestToast() == "请选择赠送对象" }
    }

    @Test
    fun rechargeFromTheRoomLeftUnpaidIsReportedUnpaid() {
        val room = annaEntersRoom7001()
        // DialogManager.show returns the dialog, asserted non-null; idling the looper then
        // attaches its view.
        val recharge = DialogManager.show(room, RechargeDialog::class.java, null)!! // as the room's gift panel opens it
        shadowOf(Looper.getMainLooper()).idle()
        val goods = recharge.requireView().findViewById<RecyclerView>(R.id.rvShopList)
        // Waits until the goods list holds at least one item before a channel is chosen and
        // recharge is tapped.
        waitFor { (goods.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        recharge.requireView().findViewById<View>(R.id.llAlipay).performClick()
        recharge.requireView().findViewById<View>(R.id.tvRecharge).performClick()
        var payment: ShadowActivity.IntentForResult? = null
        // Each poll takes the next start-for-result from the room. Only one aimed at
        // PaymentActivity is kept in payment, and others are dropped.
        waitFor {
            shadowOf(room).nextStartedActivityForResult
                ?.takeIf { it.intent.component!!.className == PaymentActivity::class.java.name }?.also { payment = it } != null
        }
        // PaymentActivity is built from the same intent and given no input, so whatever result it
        // sets by itself is passed back to the room through receiveResult.
        val answer = Robolectric.buildActivity(PaymentActivity::class.java, payment!!.intent).setup().get()
        shadowOf(room).receiveResult(payment!!.intent, shadowOf(answer).resultCode, shadowOf(answer).resultIntent)
        // The room reports payment outcomes in logs tagged EventLogger, and a message holding
        // recharge/pay_cancel marks this one as unpaid.
        assertTrue(ShadowLog.getLogsForTag("EventLogger").any { it.msg.contains("recharge/pay_cancel") })
    }

    @Test
    fun rechargePastThePlayTimeWarningGoesOnOnlyWhenContinued() {
        val room = annaEntersRoom7001()
        val recharge = DialogManager.show(room, RechargeDialog::class.java, null)!!
        shadowOf(Looper.getMainLooper()).idle()
        val goods = recharge.requireView().findViewById<RecyclerView>(R.id.rvShopList)
        waitFor { (goods.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // fcmTips is private, so it is set by reflection to a non-empty text, which brings up the
        // play time warning on recharge.
        RechargeDialog::class.java.getDeclaredField("fcmTips").apply { isAccessible = true }
            .set(recharge, "3 hours played today") // as the goods' fcm_tips sets it
        // Counts EventLogger messages holding "recharge/pay " with its trailing space, which
        // leaves pay_cancel and similar messages out.
        val pays = { ShadowLog.getLogsForTag("EventLogger").count { it.msg.contains("recharge/pay ") } }
        val before = pays()
        recharge.requireView().findViewById<View>(R.id.llAlipay).performClick()
        recharge.requireView().findViewById<View>(R.id.tvRecharge).performClick()
        // With before = N: after giving up, the count is still N.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick() // give up
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, pays())
        // Tapping recharge again shows the warning again. Continuing makes the count N + 1, and
        // the payment screen is then started.
        recharge.requireView().findViewById<View>(R.id.tvRecharge).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick() // continue
        assertEquals(before + 1, pays())
        waitFor { shadowOf(room).nextStartedActivityForResult?.intent?.component?.className == PaymentActivity::class.java.name }
    }

    @Test
    fun audienceQueuesForASeatFromTheWaitList() {
        startChatService(app)
        imLogin("13800000001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.seatList?.size == 9 }
        // In room 7001 the wait list's action button seats the user right away, which the wait on
        // isMeOnSeat checks.
        room.findViewById<View>(R.id.seat_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = room.supportFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as SeatWaitListDialog
        list.requireView().findViewById<View>(R.id.tv_action).performClick()
        waitFor { manager.isMeOnSeat }
    }

    @Test
    fun audienceJoinsTheWaitListOfARoomWhereTheHostApprovesSeats() {
        val owner = smsLogin("13900000661") // a room whose seats the host gives (CONSENT_REQUIRED)
        // The room is created through the test server's endpoint with the owner's token. The JSON
        // reply gives both the room id and the live record id by which the apply list is queried.
        val made = TestServer.data("PUT", "api/auth/voice/rooms?acctk=${owner.acctk}", """{"room_name":"Queue","serving_type":"CONSENT_REQUIRED"}""").asJsonObject
        val record = made["live_record"].asJsonObject["live_record_id"].asLong
        startChatService(app)
        imLogin("13800000001")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), made["voice_room"].asJsonObject["voice_room_id"].asLong)
        val room = openedRoom()
        waitFor { manager.seatList?.size == 9 }
        room.findViewById<View>(R.id.seat_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (room.supportFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as SeatWaitListDialog)
            .requireView().findViewById<View>(R.id.tv_action).performClick()
        // The server's apply list for that live record must reach one queued user; it is read with
        // the current user's token.
        waitFor { TestServer.data("GET", "api/auth/voice/rooms/seat/apply/list?live_record_id=$record&acctk=" + UserManager.getToken())
            .asJsonObject["queue_size"].asInt == 1 }

        // Reopening the dialog shows the queue, which must hold only uid 10001, the logged-in
        // user.
        room.findViewById<View>(R.id.seat_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val queue = room.supportFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as SeatWaitListDialog
        waitFor { queue.listAdapter.data.map { it.uid } == listOf(10001L) }
        // Once queued, the action button's text changes; the expected string is compared exactly
        // as written.
        assertEquals("取消排麦", queue.requireView().findViewById<TextView>(R.id.tv_action).text.toString())
        // Queuing does not seat the user in this room.
        assertTrue(!manager.isMeOnSeat)
        queue.requireView().findViewById<View>(R.id.tv_action).performClick() // leaves the queue
    }

    @Test
    fun hostApprovesAnApplicantFromTheApplyListAndTheApplicantIsSeated() {
        val owner = smsLogin("13900000662") // a room whose seats the host gives (CONSENT_REQUIRED)
        val made = TestServer.data("PUT", "api/auth/voice/rooms?acctk=${owner.acctk}", """{"room_name":"Approval","serving_type":"CONSENT_REQUIRED"}""").asJsonObject
        val roomId = made["voice_room"].asJsonObject["voice_room_id"].asLong
        // Reads the queue size with the owner's token, so it can be checked after applying and
        // again after approval.
        val waiting = { TestServer.data("GET", "api/auth/voice/rooms/seat/apply/list?live_record_id=${made["live_record"].asJsonObject["live_record_id"]}&acctk=${owner.acctk}")
            .asJsonObject["queue_size"].asInt }
        startChatService(app)
        imLogin("13800000001") // Anna applies from the room screen, then leaves the room
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), roomId)
        val audience = openedRoom()
        waitFor { manager.seatList?.size == 9 }
        audience.findViewById<View>(R.id.seat_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (audience.supportFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as SeatWaitListDialog)
            .requireView().findViewById<View>(R.id.tv_action).performClick()
        // The application must reach the server before the applicant quits the room.
        waitFor { waiting() == 1 }
        // The applicant's screen is quit and destroyed here, because screen holds only the latest
        // room screen and openedRoom below replaces it.
        manager.quitRoom()
        screen?.destroy()

        UserManager.saveAccount(owner, true) // the host opens the apply list from the room screen and approves Anna
        // loginIM logs the chat SDK in again under the owner, with callbacks that ignore the
        // outcome.
        IMManager.loginIM(object : InitCallback { override fun onSuccess() {}; override fun onFailed(code: Int) {} })
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), roomId)
        val room = openedRoom()
        // Both must hold before the apply list is opened: the owner entered as anchor, and the
        // seats have been read.
        waitFor { manager.isAnchor && manager.seatList?.size == 9 }
        room.findViewById<View>(R.id.seat_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val applies = room.supportFragmentManager.findFragmentByTag(SeatWaitListDialog::class.java.name) as SeatWaitListDialog
        waitFor { applies.listAdapter.data.map { it.uid } == listOf(10001L) }
        // tv_apply on the applicant's row approves the application.
        applies.recyclerView.row(0).findViewById<View>(R.id.tv_apply).performClick()
        waitFor { manager.seatList!![1].user?.uid == 10001L }
        // Seat 1 now holds the applicant in the queue; recording it lets the @After hook empty it.
        seated = 1
        assertEquals("Anna", manager.seatList!![1].user?.nick)
        // Approval also takes the application off the queue, so its size falls from 1 to 0.
        assertEquals(0, waiting())
    }

    @Test
    fun pastRoomBackgroundPickedThenOneDeleted() {
        smsLogin("13900000611")
        val acctk = "acctk=" + UserManager.getToken()
        // A room created with an empty JSON body; its id is read from the reply.
        val roomId = TestServer.data("PUT", "api/auth/voice/rooms?$acctk", "{}").asJsonObject["voice_room"].asJsonObject["voice_room_id"].asLong
        val backgrounds = listOf("https://img.localhost/bg/a.png", "https://img.localhost/bg/b.png")
        // Each update sets a new background. The history list later shows both, as the wait for
        // two rows expects.
        for (bg in backgrounds) TestServer.data("PUT", "api/auth/voice/rooms/update?$acctk", """{"voice_room_id":$roomId,"room_bg_img":"$bg"}""")
        // Each call launches a fresh history screen through the /chat/voice_room_bg route, with
        // the room id and the first background as the current one.
        val history = { launch(VoiceRoomBgHistoryActivity::class.java,
            routeIntent("/chat/voice_room_bg", bundleOf("room_id" to roomId, "room_bg_img" to backgrounds[0]))) }
        // Returns the page's history fragment after waiting for both backgrounds to be listed.
        val list = { page: VoiceRoomBgHistoryActivity ->
            (page.supportFragmentManager.findFragmentById(R.id.frame_layout) as RoomBgHistoryFragment).apply { waitFor { adapter.data.size == 2 } }
        }

        val pick = history()
        // In pick mode, tapping row 1 ends the screen with RESULT_OK and the second background as
        // room_bg_img.
        list(pick).recyclerView.row(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(pick).resultCode)
        assertEquals(backgrounds[1], shadowOf(pick).resultIntent.getStringExtra("room_bg_img"))

        val edit = history()
        val fragment = list(edit)
        // tv_right_title puts this second screen into editing, so the row tap that follows selects
        // the row instead of picking it.
        edit.findViewById<View>(R.id.tv_right_title).performClick()
        fragment.recyclerView.row(1).performClick()
        fragment.requireView().findViewById<View>(R.id.tv_delete).performClick()
        // After the deletion is confirmed, the server lists one image for the room instead of two.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { TestServer.data("GET", "api/auth/voice/rooms/images?room_id=$roomId&$acctk").asJsonArray.size() == 1 }
    }

    @Test
    fun roomUncollectedFromTheLobbysCollectedTab() {
        imLogin("13800000001")
        val acctk = "acctk=" + UserManager.getToken()
        // The room is collected on the server first, so the collected tab starts with room 7001.
        TestServer.data("PUT", "api/auth/voice/rooms/switch/on?$acctk", """{"voice_room_id":7001}""")
        val main = launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("tab_selected", 2))
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<VoiceRoomRecommendFragment>().single()
        val pager = lobby.requireView().findViewById<ViewPager>(R.id.view_pager)
        waitFor { pager.adapter != null }
        // Page 2 is the collected tab. Idling lets its fragment attach, so it can be found by its
        // type argument COL.
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val collected = lobby.childFragmentManager.fragments.filterIsInstance<VoiceRoomListFragment>()
            .single { it.arguments?.getString("type") == "COL" }
        waitFor { collected.getAdapterData()?.map { it.voice_room_id } == listOf(7001L) }
        // A long press on the row's layout asks to uncollect. Confirming empties the list and the
        // server's COL flow.
        collected.recyclerView.row(0).findViewById<View>(R.id.ad_layout).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { collected.getAdapterData().isNullOrEmpty() }
        assertEquals(0, TestServer.data("GET", "api/auth/voice/rooms/flow?room_type=COL&$acctk").asJsonObject["flow"].asJsonArray.size())
    }

    @Test
    fun newcomerPackFromTheRoomsGiftPanelLeftUnpaid() {
        startChatService(app)
        val account = smsLogin("13900000621") // a new user is a newcomer (welfare_status 1)
        IMManager.loginIM(object : InitCallback { override fun onSuccess() {}; override fun onFailed(code: Int) {} })
        setTurntableShown() // seen once already: the pack's offer opens without the turntable's animation
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.roomBean != null }
        // The gift panel is a Dialog rather than a fragment, so it is found as the latest dialog.
        room.findViewById<View>(R.id.iv_bottom_gift).performClick()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<View>(R.id.iv_surprise).performClick()
        // Waits for the offer's view, not only its fragment, because it is clicked next.
        waitFor { room.supportFragmentManager.fragments.any { it is WelfarePayDialog && it.view != null } }
        val offer = room.supportFragmentManager.fragments.filterIsInstance<WelfarePayDialog>().single()
        // Tapping the price opens the payment options, and their recharge button starts the
        // payment screen.
        offer.requireView().findViewById<View>(R.id.reward_price_txt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pay = room.supportFragmentManager.fragments.filterIsInstance<PayOptionDialog>().single()
        pay.requireView().findViewById<View>(R.id.tvRecharge).performClick()
        var payment: ShadowActivity.IntentForResult? = null
        waitFor {
            shadowOf(room).nextStartedActivityForResult
                ?.takeIf { it.intent.component!!.className == PaymentActivity::class.java.name }?.also { payment = it } != null
        }
        // As in the recharge test, the unused PaymentActivity's own result is passed back to the
        // room.
        val answer = Robolectric.buildActivity(PaymentActivity::class.java, payment!!.intent).setup().get()
        shadowOf(room).receiveResult(payment!!.intent, shadowOf(answer).resultCode, shadowOf(answer).resultIntent)
        // The toast must match the expected text exactly, and the wallet still holds 0 diamonds,
        // so nothing was credited.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, TestServer.data("GET", "api/auth/wallet?acctk=" + account.acctk).asJsonObject["diamond"].asLong)
    }

    @Test
    fun customGiftCountTypedInTheRoomsGiftPanel() {
        val room = annaEntersRoom7001()
        room.findViewById<View>(R.id.iv_bottom_gift).performClick()
        val count = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.send_count_tv)
        waitFor { count.hasOnClickListeners() } // the counts come with the gift list
        count.performClick()
        // The counts open in a popup window whose content is a LinearLayout with one row per
        // count.
        val rows = shadowOf(app).latestPopupWindow.contentView as LinearLayout
        rows.getChildAt(rows.childCount - 1).performClick() // the last row: a count of one's own
        shadowOf(Looper.getMainLooper()).idle()
        val custom = room.supportFragmentManager.fragments.filterIsInstance<GiftCountDialog>().single()
        // Typing 7 and confirming sets the panel's count text to "7".
        custom.requireView().findViewById<EditText>(R.id.et_content).setText("7")
        custom.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("7", count.text.toString())
    }

    @Test
    fun emoticonPickedInTheRoomShowsInTheChat() {
        val room = annaEntersRoom7001()
        room.findViewById<View>(R.id.icon_emoji_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val emoticons = room.supportFragmentManager.findFragmentByTag(EmoticonDialog::class.java.name) as EmoticonDialog
        val list = emoticons.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Exactly two emoticons are expected; row 1, the second one, is picked.
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.row(1).performClick()
        // The chat shows the pick as a command attachment carrying an emoji attachment. The as?
        // casts skip other messages, and the match is on the emoji's name.
        waitFor {
            room.getChatAdapter().data.any { ((it.attachment as? CommandAttachment)?.data as? ChatRoomEmojiAttachment)?.emoji?.name == "Clap" }
        }
    }

    @Test
    fun audienceKickedOutByTheHostLeavesTheRoom() {
        startChatService(app)
        // The account is kept so it can be stored again after the host's login below.
        val cleo = smsLogin("13800000003")
        val im = object : InitCallback { override fun onSuccess() {}; override fun onFailed(code: Int) {} }
        IMManager.loginIM(im)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        openedRoom()
        // Waits until account 10003 is a chat room member, so the kick below has someone to
        // remove.
        waitFor { manager.roomBean != null && members("chat_7001").contains("10003") }

        imLogin("13800000002") // the host's app, in the room's chat room, puts Cleo out (VoiceRoomManager.kickMember)
        // The host enters the chat room through the SDK directly and kicks account 10003, with the
        // reason carried in the extension map.
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(EnterChatRoomData("chat_7001"), 1)
        NIMClient.getService(ChatRoomService::class.java).kickMember("chat_7001", "10003", mapOf("reason" to "你已被移出房间并拉黑"))
        // Storing the kicked account again and logging it back in lets its side receive the kick.
        // roomBean then turns null and the reason is shown.
        UserManager.saveAccount(cleo, true)
        IMManager.loginIM(im) // Cleo's app hears of it
        waitFor { manager.roomBean == null }
        assertEquals("你已被移出房间并拉黑", ShadowToast.getTextOfLatestToast()) // the reason the server gave the host
    }

    @Test
    fun lockedRoomAsksForItsPasswordAndTheRightOneEnters() {
        smsLogin("13900000641") // locks the room in the room editor as it is created
        SpUtils.putBoolean("LIVE_CONDUCT", true) // the conduct rules were agreed to before
        // The open-room route is navigated through ARouter, and the recorded start is built into
        // the editor.
        ARouter.getInstance().build("/chat/voice_room_open").navigation()
        val editor = Robolectric.buildActivity(VoiceRoomOpenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The room type list must load before the form is filled in.
        waitFor { editor.findViewById<RecyclerView>(R.id.rvRoomTypeRv).adapter!!.itemCount > 0 }
        editor.findViewById<EditText>(R.id.et_room_name).setText("Locked room")
        // The switch turns on the password, and 2580 is typed as its value.
        editor.findViewById<SwitchCompat>(R.id.switcher).isChecked = true
        editor.findViewById<EditText>(R.id.room_password_edt).setText("2580")
        editor.findViewById<View>(R.id.tvRoomOpenTxt).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The new room's id comes from the start that opening the room recorded.
        val locked = shadowOf(app).nextStartedActivity.getParcelableExtra<VoiceRoomCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id

        startChatService(app)
        imLogin("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, locked)
        // Entering a locked room shows the code prompt on the calling screen instead of starting
        // the room screen.
        waitFor { home.supportFragmentManager.findFragmentByTag(VerifyCodeDialog::class.java.name)?.view != null }
        val prompt = home.supportFragmentManager.findFragmentByTag(VerifyCodeDialog::class.java.name)!!.requireView()
        // The first child of the code view is the text field the code is typed into.
        val code = prompt.findViewById<ViewGroup>(R.id.verification_code_view).getChildAt(0) as EditText
        code.setText("1111")
        prompt.findViewById<View>(R.id.enter_button).performClick()
        // The wrong code 1111 gives the password error toast and starts no room; the right code
        // 2580 then opens the room, whose id is checked.
        assertEquals(app.getString(R.string.pass_word_error), ShadowToast.getTextOfLatestToast())
        code.setText("2580")
        prompt.findViewById<View>(R.id.enter_button).performClick()
        openedRoom()
        waitFor { manager.roomBean?.voice_room?.voice_room_id == locked }
    }

    @Test
    fun roomLockedLaterInTheEditorIsLocked() {
        val owner = smsLogin("13900000642") // an open room, locked afterwards from the room menu's editor
        val created = TestServer.data("PUT", "api/auth/voice/rooms?acctk=${owner.acctk}", """{"room_name":"Open room"}""").asJsonObject
        val room = created["voice_room"].asJsonObject["voice_room_id"].asLong
        // RouteArgs.voiceRoomArgs builds the extras with the live record and room id, so the
        // editor opens on the existing room, as the wait for its name shows.
        val args = RouteArgs.voiceRoomArgs(null, created["live_record"].asJsonObject["live_record_id"].asLong, room, true)
        val editor = Robolectric.buildActivity(VoiceRoomOpenActivity::class.java, Intent(app, VoiceRoomOpenActivity::class.java).putExtras(args)).setup().get()
        waitFor { editor.findViewById<EditText>(R.id.et_room_name).text.toString() == "Open room" }
        editor.findViewById<SwitchCompat>(R.id.switcher).isChecked = true
        editor.findViewById<EditText>(R.id.room_password_edt).setText("1357")
        // Saving the editor sends the lock and its password to the server.
        editor.findViewById<View>(R.id.tvRoomOpenTxt).performClick()

        TestServer.login() // Anna is asked for the password the owner set
        // The join reply for another user carries the password the owner set, 1357.
        waitFor { TestServer.data("GET", "api/auth/voice/rooms/join?voice_room_id=$room&acctk=${UserManager.getToken()}")
            .asJsonObject["voice_room"].asJsonObject["password"].asString == "1357" }
    }

    @Test
    fun customTextGiftAsksForItsTextAndIsSent() {
        TestServer.login()
        // Reads from uid 10003's gift wall how many of gift id 5 it has received, so the send can
        // be checked as an increase of one.
        val received = { TestServer.data("GET", "api/auth/gift/wall?acctk=${UserManager.getToken()}&target_uid=10003").asJsonObject["gifts"]
            .asJsonArray.map { it.asJsonObject }.single { it["id"].asLong == 5L }["receive_gift_num"].asInt }
        val before = received()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = GiftSendDialog(host, null)
        // The send dialog is built on a plain AppCompatActivity and opened for the CHAT scene
        // toward uid 10003.
        dialog.openForScene("CHAT", 10003L, false) // as the one-to-one chat opens it
        val tabs = dialog.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        // Three tabs are expected, and the page tagged 0 holds the gift grid.
        waitFor { tabs.adapter?.count == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        val grid = page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview)
        // Picks the first gift whose customTxt() is true; sending it opens the text dialog instead
        // of sending at once.
        grid.row((grid.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as GiftBean).customTxt() }).performClick()
        dialog.findViewById<View>(R.id.tv_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = host.supportFragmentManager.findFragmentByTag(EditGiftTextDialog::class.java.name)!!.requireView()
        text.findViewById<EditText>(R.id.et_content).setText("Hi Cleo")
        // Confirming the text sends the gift, and the received count rises by one.
        text.findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { received() == before + 1 }
    }
}
