/*
 * Robolectric tests that drive the host's own voice room 7001 through the real room screen, its
 * menus and dialogs, a test server, and the NetEase IM chat room "chat_7001". Each test begins
 * with hostRoom, which logs the host in, enters the room, builds VoiceRoomActivity from the intent
 * that the entry started, and puts the host on seat 0. Helpers such as menu, tap, seatOther,
 * giveRose, userList and kick then act as the host, or as another member, on that screen. Seats,
 * modes and lists outlive the test instance in the chat room's queue and on the server. So quit
 * frees the seats recorded in `seated` and the host's own seat before quitting, and several tests
 * undo their own server settings. waitFor polls while server and IM answers arrive, and idle runs
 * the main-looper work that clicks post.
 */
package app.voiceroom

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import app.voiceroom.bgmusic.dialog.BgMusicDialog
import app.voiceroom.blind.dialog.OperatorModeBlindDialog
import app.blind.seat.view.BlindSeatPresenter
import cn.lannenia.peanut.module.voiceroom.module.creator.VoiceRoomOpenActivity
import app.voiceroom.dialog.HeartBeatDialog
import app.voiceroom.dialog.EditTopicDialog
import app.voiceroom.dialog.ClearMessageDialog
import app.voiceroom.dialog.SeatInviteDialog
import android.widget.EditText
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.voiceroom.bgmusic.dialog.UploadMusicFragment
import app.voiceroom.bgmusic.dialog.WebUploadDialog
import app.voiceroom.bgmusic.dialog.MusicSearchDialog
import app.voiceroom.dialog.SeatMenuDialog
import androidx.viewpager.widget.ViewPager
import androidx.core.view.children
import androidx.core.view.isVisible
import app.user.profile.UserProfileGiftFragment
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import app.chat.IMManager
import app.chat.callback.InitCallback
import cn.lannenia.peanut.module.user.smsLogin
import cn.lannenia.peanut.module.user.enableButterKnifeClicks
import android.view.inputmethod.EditorInfo
import cn.lannenia.peanut.bean.MelviTia
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import app.qchat.row
import app.prefs.UserManager
import org.robolectric.shadows.ShadowContentResolver
import testutil.TestServer
import java.io.File
import app.voiceroom.dialog.VoiceRoomCountDownDialog
import app.voiceroom.dialog.RoomUserListDialog
import app.voiceroom.dialog.ShareDialog
import app.voiceroom.pkend.PkModeDialog
import app.voiceroom.pkend.PkEndDialog
import app.voiceroom.dialog.VoiceRoomMoreDialog
import app.api.ApiUrls
import app.voiceroom.bgmusic.playlist.BgMusicPlayListFragment
import app.voiceroom.bgmusic.playlist.MineSongFragment
import app.voiceroom.seat.MenuEntry
import app.voiceroom.ui.CountDownCache
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.VoiceRoomUserListFragment
import app.net.ApiCallback
import app.voiceroom.ui.MusicPlayer
import app.voiceroom.ui.RoomEntryManager
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.ChatMelviTiaAttachment
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat
import cn.lannenia.im.voiceroom.model.VoiceRoomUser
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VRBaseInfo
import cn.lannenia.peanut.bean.VRInfoUpdate
import cn.lannenia.peanut.dialog.VoiceRoomSetDialog
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testutil.waitFor

/**
 * The host's tools in the voice room, each from the room menu (VoiceRoomSetDialog) or the seat the
 * host taps, in the host's own room 7001.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceRoomHostTest {
    /**
     * The application under test, typed as MainApplication. It starts the chat service, receives
     * granted permissions, and is where started activities and popups are read from.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    /**
     * A getter, so each use asks VoiceRoomManager.getInstance() again instead of keeping the
     * instance fetched when the test object was built.
     */
    private val manager get() = VoiceRoomManager.getInstance()
    /**
     * Controller of the current room screen. It is null before hostRoom runs and after tests that
     * destroy the screen themselves, which is why quit uses `?.`.
     */
    private var screen: ActivityController<VoiceRoomActivity>? = null

    /** The seats this test gave to others (seat to user), which the chat room's queue and the server keep after the test. */
    private val seated = mutableMapOf<Int, Long>()

    @Before
    fun routeThroughThisApp() {
        // Sets the router's internal `mContext` static field to this app by reflection; the field
        // has to be made accessible first. The null receiver means it is a static field.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        enableButterKnifeClicks() // an earlier test may have ended right after a ButterKnife click
    }

    @After
    fun quit() {
        // For each seat given to another member, the queue entry is first overwritten with an
        // empty VoiceRoomSeat of that index. The server is then told to take that uid DOWN, using
        // the host's token.
        seated.forEach { (seat, uid) ->
            manager.sendQueueUpdate("seat_$seat", VoiceRoomSeat(seat).toJsonString())
            // Live record 8001 is the same record that seatOther applied the seat under, so the
            // DOWN request matches that APPLY.
            TestServer.call("POST", "api/auth/voice/rooms/seat/apply?acctk=" + UserManager.getToken(), """{"live_record_id":8001,"operate":"DOWN","target_uid":$uid}""")
        }
        // The own seat is left before quitRoom because the queue keeps a seat after quitting. The
        // screen is destroyed last, after the manager has left the room.
        leaveSeat()
        manager.quitRoom()
        screen?.destroy()
    }

    /**
     * Runs every task already due on the main looper. It does not move the clock, so delayed work
     * needs idleFor or ShadowSystemClock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Leaves the own seat, which the chat room's queue keeps after quitting (and so for the tests that follow). */
    private fun leaveSeat() {
        // The empty callback ignores the answer; the wait below checks manager state instead. When
        // the host is not seated, nothing is sent and the wait passes at once.
        if (manager.isMeOnSeat) manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
    }

    /** The host (13800000002) enters the own room and sits on the host seat. */
    private fun hostRoom(): VoiceRoomActivity {
        // The chat service is started before the IM login as this account. Tests that logged
        // another member in earlier are switched back to the host here.
        startChatService(app)
        imLogin("13800000002")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A plain FragmentActivity is the screen the entry starts from, with "NORMAL" passed as
        // the entry mode.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterCurrentRoomOrPrompt(home, "NORMAL")
        // The entry runs asynchronously, so the test waits until it has started an activity. The
        // next line consumes that intent with nextStartedActivity, so the room screen receives the
        // entry's own extras.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // setup() runs create, start and resume. visible() attaches the window, so clicks and
        // isShown checks behave as on a shown screen.
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        // The room is ready once its seat list from the queue holds nine seats. Index 0 is the
        // seat the host takes below.
        waitFor { manager.seatList?.size == 9 }
        leaveSeat() // a seat that another test left to the host in the queue
        var taken = false
        // requestSeat reports a Boolean. The wait needs both that answer and the manager seeing
        // the host seated, because one can arrive before the other.
        manager.requestSeat(manager.seatList!![0]) { taken = it }
        waitFor { taken && manager.isMeOnSeat }
        return screen!!.get()
    }

    /** Taps the room menu's entry of the given type. */
    private fun menu(room: VoiceRoomActivity, type: String) {
        // The bottom set icon opens the room menu. idle lets the dialog's fragment transaction
        // commit, so it can be found by its tag.
        room.findViewById<View>(R.id.iv_bottom_set).performClick()
        idle()
        val menu = room.supportFragmentManager.findFragmentByTag("VoiceRoomSetDialog") as VoiceRoomSetDialog
        // The menu dialog may hold several lists. This takes the adapter of the first one whose
        // data has a MenuEntry of the wanted type, for example "music". If no list has that type,
        // `first` throws NoSuchElementException.
        val adapter = lists(menu.requireView()).map { it.adapter as BaseQuickAdapter<*, *> }
            .first { list -> list.data.any { (it as MenuEntry).type == type } }
        // The dialog's item handler is called directly, with a null view and the entry's position
        // in that adapter. No row view has to exist for this.
        menu.onItemClick(adapter, null, adapter.data.indexOfFirst { (it as MenuEntry).type == type })
        idle()
    }

    /**
     * Collects every RecyclerView under the view, depth first and in child order. A RecyclerView's
     * own children are not searched, because the first branch returns it alone. Any other leaf
     * view adds nothing.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the child view of a list row. */
    private fun tap(list: RecyclerView, position: Int, id: Int) {
        // The first idle lets the list lay out its rows before the row is looked up. The second
        // runs the work the click posted.
        idle()
        list.row(position).findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun backgroundMusicFromTheLibraryPlaysInTheRoom() {
        val room = hostRoom()
        // Opening the music dialog; the test fails with a cast error if no fragment carries
        // BgMusicDialog's class name as its tag.
        menu(room, "music")
        val music = room.supportFragmentManager.findFragmentByTag(BgMusicDialog::class.java.name) as BgMusicDialog
        // `single` throws if the dialog holds no MineSongFragment or more than one.
        val library = music.childFragmentManager.fragments.filterIsInstance<MineSongFragment>().single()
        waitFor { !library.adapterData.isNullOrEmpty() }
        val song = library.adapterData!!.first()
        // each row and the player's title show the song and its singer
        val named = { text: CharSequence -> assertTrue("$text", text.contains(song.song_name!!) && text.contains("(${song.singer})")) }
        named(library.recyclerView.row(0).findViewById<TextView>(R.id.mine_song_title_txt).text)
        val playList = music.childFragmentManager.fragments.filterIsInstance<BgMusicPlayListFragment>().single()
        waitFor { !playList.loading } // its first load over, else the list drops the refresh that the add asks for
        // Adding the library's first song should cause the play list to refresh and show it.
        tap(library.recyclerView, 0, R.id.mine_song_add_txt)

        waitFor { playList.adapterData?.any { it.song_name == song.song_name } == true }
        // The song is located by name rather than by position, since the play list may already
        // hold other songs.
        val row = playList.adapterData!!.indexOfFirst { it.song_name == song.song_name }
        named(playList.recyclerView.row(row).findViewById<TextView>(R.id.bgmusic_title).text)
        // Tapping the row's parent view starts playback. The player's title, MusicPlayer's state
        // and its current id are then checked against that row.
        tap(playList.recyclerView, row, R.id.bgmusic_parent_cl)
        named(playList.requireView().findViewById<TextView>(R.id.bgmusic_play_song_name_txt).text)
        assertEquals(true, MusicPlayer.playing)
        assertEquals(playList.adapterData!![row].id, MusicPlayer.currentMusicId)
        // The room's newest chat message must be a command whose data is a ChatMelviTiaAttachment
        // naming the song. If the newest message is anything else, the casts throw.
        val told = (lastMessage("chat_7001")?.attachment as CommandAttachment).data as ChatMelviTiaAttachment
        assertEquals(song.song_name, told.music_name)
    }

    @Test
    fun songDeletedFromThePlayListIsTakenFromItsListOnce() {
        val room = hostRoom()
        // Songs 801 and 802 are stocked into room 7001's list on the server, so the play list has
        // at least two rows before one is deleted.
        listOf(801, 802).forEach { // the library's two songs in the room's list
            TestServer.data("POST", "api/auth/voice/rooms/music/stock?acctk=" + UserManager.getToken(), """{"id":$it,"room_id":7001}""")
        }
        menu(room, "music")
        val music = room.supportFragmentManager.findFragmentByTag(BgMusicDialog::class.java.name) as BgMusicDialog
        val playList = music.childFragmentManager.fragments.filterIsInstance<BgMusicPlayListFragment>().single()
        waitFor { !playList.loading && (playList.adapterData?.size ?: 0) >= 2 }
        val gone = playList.adapterData!![0].id
        // The observer sums itemCount over every removal notice. Removing one row once gives 1; a
        // second notice for the same row would make it 2.
        var removed = 0 // the rows the list is told went
        playList.recyclerView.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removed += itemCount }
        })
        tap(playList.recyclerView, 0, R.id.bgmusic_del_music)
        // The delete asks for confirmation in a dialog, and its confirm button sends the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { playList.adapterData!!.none { it.id == gone } }
        // The row is gone by id, and the adapter reported exactly one removed item.
        assertEquals(1, removed)
    }

    /** The room tips that the chat list shows. */
    private fun tips(room: VoiceRoomActivity) =
        room.getChatAdapter().data.mapNotNull { (it.attachment as? CommandAttachment)?.data as? ChatRoomMultiTipAttachment }

    /** Another member (a seeded user) takes the seat, as that member's app would: from the server, then through the chat room's queue. */
    private fun seatOther(index: Int, uid: Long, phone: String) {
        // The member's own token comes from a code request followed by a phone login with the code
        // the test server issued.
        TestServer.data("POST", "${ApiUrls.sendCode}?phone=$phone")
        val token = TestServer.data("POST", ApiUrls.PHONE_LOGIN, """{"action_type":"1","tel":"$phone","ticket":"${TestServer.smsCode(phone)}"}""")
            .asJsonObject["acctk"].asString // that member's own sign-in; this app stays the host's
        // With that token the member applies for seat `index` under live record 8001, the same
        // record quit releases.
        TestServer.call("POST", "api/auth/voice/rooms/seat/apply?acctk=$token", """{"live_record_id":8001,"operate":"APPLY","apply_mike":$index}""")
        // This app then writes the seat into the chat room's queue, holding that user with normal
        // status, as the member's own app would. The manager's seat list follows from the queue.
        manager.sendQueueUpdate("seat_$index", VoiceRoomSeat(index).apply {
            user = VoiceRoomUser(uid, "$uid", "m$uid", "", 1)
            status = VoiceRoomSeat.STATUS_NORMAL
        }.toJsonString())
        waitFor { manager.seatList!![index].isOn }
        // Recorded only after the seat shows as taken. quit uses this map to clear both the queue
        // entry and the server's seat.
        seated[index] = uid
    }

    /** The host gives a rose from the room's gift panel to the seated user uid alone. */
    private fun giveRose(room: VoiceRoomActivity, uid: Long) {
        room.findViewById<View>(R.id.iv_bottom_gift).performClick()
        // The gift panel is read as the latest dialog, so nothing else may open a dialog between
        // the click and this line.
        val panel = ShadowDialog.getLatestDialog()
        val tabs = panel.findViewById<ViewPager>(R.id.view_pager_gift_tab)
        // The tabs load asynchronously; idle then lets the pager build its pages.
        waitFor { (tabs.adapter?.count ?: 0) > 0 }
        idle()
        panel.findViewById<View>(R.id.tv_all_seat_user).performClick() // the seated users come all picked: none now
        val seats = panel.findViewById<RecyclerView>(R.id.rv_seat_users)
        // Finds the position of the seat holding uid in the panel's seat list, which is -1 if no
        // seat holds it. Scrolling first makes the row exist before it is clicked.
        val seat = (seats.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as VoiceRoomSeat).user?.uid == uid }
        seats.scrollToPosition(seat)
        seats.row(seat).performClick()
        // The gift page is the pager child tagged 0. `single` throws if none or several carry that
        // tag.
        val page = (0 until tabs.childCount).map { tabs.getChildAt(it) }.single { it.tag == 0 }
        // Picks the first gift on the first inner page of that tab.
        page.findViewById<ViewPager>(R.id.view_pager).getChildAt(0).findViewById<RecyclerView>(R.id.recyclerview).row(0).performClick()
        panel.findViewById<View>(R.id.tv_send).performClick()
        // The panel is dismissed after sending, so later clicks reach the room screen.
        panel.dismiss()
    }

    @Test
    fun roomSharedToQqCarriesTheRoomLinkAndTellsTheRoom() {
        val room = hostRoom()
        menu(room, "share_room")
        val share = room.supportFragmentManager.findFragmentByTag(ShareDialog::class.java.name) as ShareDialog
        // The clock moves one minute before the share is clicked.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)) // the room hears of one share a minute, counted from boot
        share.requireView().findViewById<View>(R.id.share_qq_iv).performClick()
        waitFor { shadowOf(room).peekNextStartedActivity() != null }
        // The started activity carries the actual share intent in EXTRA_INTENT, as a chooser does.
        // Its text must end with room 7001's deep link.
        val sent = shadowOf(room).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("wlpeanut://voice/room/live?room_id=7001"))
        // The share also posts a room tip, which the chat list must show.
        waitFor { tips(room).isNotEmpty() }
    }

    @Test
    fun pkModeOpensWithSeatsOnBothSidesAndAGiftDecidesIt() {
        val room = hostRoom()
        // Seats 1 and 3 are filled with two different members before PK opens. The rose to seat 1
        // later counts for the left side.
        seatOther(1, 10003, "13800000003")
        seatOther(3, 10001, "13800000001")
        menu(room, "PK")
        // The PK dialog is tagged with the simple class name, unlike the music and share dialogs,
        // which use the full name.
        val pk = room.supportFragmentManager.findFragmentByTag(PkModeDialog::class.java.simpleName) as PkModeDialog
        pk.requireView().findViewById<View>(R.id.open_pk_txt).performClick()
        // The dialog counts as closed once it is being removed or is no longer added, whichever
        // the wait sees first.
        waitFor { pk.isRemoving || !pk.isAdded }
        assertEquals(room.getString(R.string.im_pk_mode_already_open), tips(room).last().message)

        giveRose(room, 10003) // to seat 1, on the left side
        // One rose raises the left side's total to exactly 1.
        waitFor { manager.roomBean!!.voice_room_dynamic_data!!.group_heart_rates!!.left_all == 1L }
        menu(room, "PK")
        val quit = room.supportFragmentManager.findFragmentByTag(PkModeDialog::class.java.simpleName) as PkModeDialog
        // Quitting PK asks for confirmation. Afterwards the end dialog shows totals formatted by
        // the same string resource: 1 on the left and 0 on the right.
        quit.requireView().findViewById<View>(R.id.pk_quit_mode_txt).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { room.supportFragmentManager.fragments.any { it is PkEndDialog && it.view != null } }
        val result = room.supportFragmentManager.fragments.filterIsInstance<PkEndDialog>().single().requireView()
        assertEquals(room.getString(R.string.text_pk_heart_rate, 1L), result.findViewById<TextView>(R.id.heart_rate_tv).text.toString()) // the left side won
        assertEquals(room.getString(R.string.text_pk_heart_rate, 0L), result.findViewById<TextView>(R.id.heart_rate_tow_tv).text.toString())
    }

    @Test
    fun seatMutedFromItsCardShowsTheMuteMarkUntilUnmuted() {
        val room = hostRoom()
        seatOther(1, 10003, "13800000003")
        // The lambda looks up seat row 1 on every call, because the seat list can rebind its rows
        // between calls. The seat area's first child is the seat list.
        val seat = { (room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView).row(1) }
        // Opens the seated member's card from her avatar, then clicks the manager tool whose
        // TextView text equals the given label. `first` throws if no tool has that label.
        val tool = { text: String -> // on Cleo's card, opened from her seat
            seat().findViewById<View>(R.id.iv_avatar).performClick()
            idle()
            room.supportFragmentManager.findFragmentByTag(UserProfileGiftFragment::class.java.name)!!.requireView()
                .findViewById<ViewGroup>(R.id.manager_tools_view).children.first { (it as? TextView)?.text == text }.performClick()
        }
        // The first label puts the mute mark on the seat, and the second label clears it again.
        tool("禁麦")
        waitFor { seat().findViewById<View>(R.id.iv_mute_status).isVisible }
        tool("解除禁麦")
        waitFor { !seat().findViewById<View>(R.id.iv_mute_status).isVisible }
    }

    @Test
    fun offlineModeTurnedOnByTheHost() {
        val room = hostRoom()
        // The offline entry asks for confirmation before the manager reports offline mode on.
        menu(room, "offLine")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { manager.isOfflineMode }
        // Offline mode is turned off again through the API, so the server's state does not carry
        // into later tests.
        offlineOff()
    }

    /** The host turns offline mode off again (the server keeps it for the tests that follow). */
    private fun offlineOff() {
        var off = false
        // 0 is the value passed to turn the mode off. The flag is set only on success.
        VoiceRoomApi().setOfflineMode(0, object : ApiCallback<Any>() { override fun onSuccess(data: Any?) { off = true } })
        waitFor { off }
    }

    @Test
    fun seatCountdownStartsForTheChosenSeat() {
        val room = hostRoom()
        menu(room, "countdown")
        val countdown = room.supportFragmentManager.fragments.filterIsInstance<VoiceRoomCountDownDialog>().single()
        // The countdown dialog lists one entry per seat: nine, matching the room.
        waitFor { countdown.getListData().size == 9 }
        assertTrue((0 until 9).none { countdown.recyclerView.row(it).findViewById<View>(R.id.iv_mute_status).isShown }) // no mute marks here
        // The avatar in row 0 chooses the host's seat, and tv_90 chooses the ninety-second option
        // before start.
        tap(countdown.recyclerView, 0, R.id.iv_avatar)
        countdown.requireView().findViewById<View>(R.id.tv_90).performClick()
        countdown.requireView().findViewById<View>(R.id.tv_start).performClick()
        // 10002 is the host's uid. The range 61..90 allows for up to 29 seconds passing between
        // the start and this check.
        waitFor { CountDownCache.getRemaining(10002L) in 61..90 }
        val seats = room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        val left = CountDownCache.getRemaining(10002L)!!
        // The host's seat row must show the same number as the cache, for example "87".
        waitFor { seats.row(0).findViewById<TextView>(R.id.tv_count_down).let { it.isShown && it.text.toString() == "$left" } } // on the host's seat
        // Moving the main looper one second forward should tick the seat's number down by one, for
        // example from 87 to 86.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { seats.row(0).findViewById<TextView>(R.id.tv_count_down).text.toString() == "${left - 1}" }
    }

    @Test
    fun heartBeatValuesTurnedOnByTheHostCountTheGifts() {
        val room = hostRoom()
        seatOther(1, 10003, "13800000003")
        menu(room, "heart")
        val heart = room.supportFragmentManager.fragments.filterIsInstance<HeartBeatDialog>().single()
        // After the tv_close button is pressed, the room must report heart values as open.
        heart.requireView().findViewById<View>(R.id.tv_close).performClick()
        waitFor { manager.roomBean!!.isHeartRateOpen }
        giveRose(room, 10003)
        val seats = room.findViewById<ViewGroup>(R.id.seat_area_fl).getChildAt(0) as RecyclerView
        // Seat row 1 holds the member who got the rose, and one rose shows as "1".
        waitFor { seats.row(1).findViewById<TextView>(R.id.tv_heart_beat_value).text.toString() == "1" } // Cleo's seat
    }

    @Test
    fun theHostLeavingEndsTheLiveRecordsHeartBeatValues() {
        val room = hostRoom()
        menu(room, "heart")
        // Heart values are switched on first, so the later check shows that closing the room ended
        // them.
        room.supportFragmentManager.fragments.filterIsInstance<HeartBeatDialog>().single().requireView().findViewById<View>(R.id.tv_close).performClick()
        waitFor { manager.roomBean!!.isHeartRateOpen }
        room.findViewById<View>(R.id.iv_more).performClick()
        idle()
        val more = room.supportFragmentManager.findFragmentByTag("VoiceRoomMoreDialog") as VoiceRoomMoreDialog
        val entries = more.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<*, *>
        // Finds the "close" entry in the more dialog and calls its item handler directly; the
        // confirm that follows closes the room.
        more.onItemClick(entries, null, entries.data.indexOfFirst { (it as MenuEntry).type == "close" })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick() // the host closes the room
        waitFor { manager.roomBean == null }
        // The old screen is destroyed and cleared before hostRoom builds a new one. quit then acts
        // only on the new screen.
        screen!!.destroy()
        screen = null
        // The room that hostRoom enters again reports heart values closed.
        assertTrue(!hostRoom().combineInfo!!.isHeartRateOpen)
    }

    @Test
    fun managerListShowsTheRoomsManagers() {
        val room = hostRoom()
        var set: Boolean? = null
        // Builds a callback that stores ok on success. Because `set` starts null, each wait tells
        // the grant apart from the later revoke.
        val done = { ok: Boolean -> object : ApiCallback<Any>() { override fun onSuccess(data: Any?) { set = ok } } }
        VoiceRoomApi(room).setAdmin(true, 7001L, 10003L, done(true))
        waitFor { set == true }
        menu(room, "manner")
        val lists = room.supportFragmentManager.fragments.filterIsInstance<RoomUserListDialog>().single().childFragmentManager
        // The list dialog creates its tab fragments asynchronously; the managers tab is the one
        // whose "type" argument is "manager".
        waitFor { lists.fragments.any { it.arguments?.getString("type") == "manager" } }
        val managers = lists.fragments.first { it.arguments?.getString("type") == "manager" } as VoiceRoomUserListFragment
        // The list must hold exactly uid 10003 and no one else.
        waitFor { managers.adapterData?.map { it.uid } == listOf(10003L) }
        // The admin grant is revoked, so later tests see the room without it.
        VoiceRoomApi(room).setAdmin(false, 7001L, 10003L, done(false))
        waitFor { set == false }
    }

    @Test
    fun gameModeSwitchedOnFromTheMenu() {
        val room = hostRoom()
        menu(room, "game")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming the game entry sets the room's game type to "TURTLE" on the manager's room
        // data.
        waitFor { manager.roomBean!!.voice_room!!.game_type == "TURTLE" }
        var back = false
        // The room is set back to "NORMAL" under the current live record. The wait requires the
        // success answer.
        VoiceRoomApi().updateRoomInfo(VRInfoUpdate(manager.liveRecordId, 7001L, "NORMAL"),
            object : ApiCallback<VRBaseInfo?>() { override fun onSuccess(data: VRBaseInfo?) { back = true } })
        waitFor { back }
    }

    @Test
    fun blindDateModeOpenedFromTheMenu() {
        val room = hostRoom()
        menu(room, "BLIND")
        // The blind-date dialog is also tagged with its simple class name.
        val blind = room.supportFragmentManager.findFragmentByTag(OperatorModeBlindDialog::class.java.simpleName) as OperatorModeBlindDialog
        blind.requireView().findViewById<View>(R.id.blindOperatorTxt).performClick()
        waitFor { manager.isBlindMode }
        // Opening the mode posts a tip, and the newest tip must be the "already open" text.
        assertEquals(room.getString(R.string.att_current_already_open_blind), tips(room).last().message)
        menu(room, "setting") // the host saves the room's settings: it stays a blind-date room
        // The setting entry starts the room editor. It is built from that started intent, so it
        // edits this room.
        val editor = Robolectric.buildActivity(VoiceRoomOpenActivity::class.java, shadowOf(room).nextStartedActivity).setup().visible().get()
        // The form counts as loaded once the room name field is filled. The save is pressed only
        // after that.
        waitFor { editor.findViewById<EditText>(R.id.et_room_name).text.isNotEmpty() }
        editor.findViewById<View>(R.id.tvRoomOpenTxt).performClick()
        waitFor { editor.isFinishing }
        idle()
        // After the editor finishes, the room must still be in blind-date mode and still use the
        // blind seat layout.
        assertTrue(manager.isBlindMode && room.seatLayout is BlindSeatPresenter)
        var back = false
        VoiceRoomApi().updateRoomInfo(VRInfoUpdate(manager.liveRecordId, 7001L, "NORMAL"),
            object : ApiCallback<VRBaseInfo?>() { override fun onSuccess(data: VRBaseInfo?) { back = true } })
        waitFor { back }
    }

    /** The host opens the announcement's editor from the room screen and saves the text. */
    private fun editAnnouncement(text: String): EditTopicDialog {
        // Each caller starts its own host session here.
        val room = hostRoom()
        room.findViewById<View>(R.id.tv_announcements).performClick()
        idle()
        val edit = room.supportFragmentManager.fragments.filterIsInstance<EditTopicDialog>().single()
        // The text replaces the editor's content, and confirm saves it. The dialog is returned so
        // the caller can wait for it to close.
        edit.requireView().findViewById<EditText>(R.id.et_content).setText(text)
        edit.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        return edit
    }

    @Test
    fun announcementEditedByTheHostFromTheRoomScreen() {
        editAnnouncement("Songs at nine")
        // The manager's room data must show the new announcement, and the server's room info must
        // return the same text.
        waitFor { manager.roomBean!!.voice_room!!.room_announcement == "Songs at nine" }
        assertEquals("Songs at nine", TestServer.data("GET", "api/auth/voice/rooms/info?room_id=7001&acctk=" + UserManager.getToken())
            .asJsonObject["room_announcement"].asString) // the room editor's form
    }

    /** The announcement's edit leaves the room's topic as it was. */
    @Test
    fun announcementEditLeavesTheRoomsTopic() {
        val edit = editAnnouncement("Requests at ten")
        // The dialog is no longer added once the save has gone through.
        waitFor { !edit.isAdded } // saved
        // The topic must differ from the text just saved as the announcement.
        val topic = manager.roomBean!!.voice_room!!.topic
        assertTrue("$topic", topic != "Requests at ten")
    }

    @Test
    fun seatInvitationAcceptedTakesAFreeSeat() {
        hostRoom()
        // The host leaves seat 0 first, so the accepted invitation has to place the host on a free
        // seat.
        manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }
        manager.inviteToSeat("10002") { } // the host's own account gets the invitation in this one app
        // The invitation arrives through the chat room and shows a SeatInviteDialog on the room
        // screen.
        waitFor { screen!!.get().supportFragmentManager.fragments.any { it is SeatInviteDialog } }
        val invite = screen!!.get().supportFragmentManager.fragments.filterIsInstance<SeatInviteDialog>().single()
        invite.requireView().findViewById<View>(R.id.tv_accept).performClick()
        waitFor { manager.isMeOnSeat }
        // A seat index above 0 shows the host took a free seat, not the host seat just left.
        assertTrue(manager.mySeat!!.index > 0)
    }

    @Test
    fun textMessagesClearedByTheHost() {
        val room = hostRoom()
        // The message has to reach the chat list before the clear is run.
        manager.sendTextMessage("before the clear", null)
        waitFor { room.getChatAdapter().data.any { it.message.toString() == "before the clear" } }
        // The clock moves one second past the message before the clear is requested.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        menu(room, "clear_message")
        val clear = room.supportFragmentManager.fragments.filterIsInstance<ClearMessageDialog>().single()
        // The text option is chosen in the clear dialog. Afterwards no chat entry may still show
        // the message.
        clear.requireView().findViewById<View>(R.id.clear_text_rb).performClick()
        clear.requireView().findViewById<View>(R.id.ok_button).performClick()
        waitFor { room.getChatAdapter().data.none { it.message.toString() == "before the clear" } }
    }

    /** The phone's media store, holding one song. */
    class MediaStoreWithOneSong(private val song: File) : ContentProvider() {
        /**
         * The provider needs no setup, so onCreate just reports success.
         */
        override fun onCreate() = true
        /**
         * Every query ignores its URI, projection, selection and sort, and returns the same
         * one-row cursor.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf("_display_name", "title", "_id", "artist", "_data", "duration", "_size", "album_id")).apply {
                // Duration is in milliseconds, so 180000 is three minutes. The path and size come
                // from the real file the test wrote.
                addRow(arrayOf<Any>("dawn.mp3", "Dawn", 1L, "Cleo", song.path, 180000, song.length(), 1L))
            }
        /**
         * Only query returns data; type, insert, delete and update return nothing or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** From the room's music dialog, the phone's one song (Dawn) is picked for upload; answers the upload screen. */
    private fun uploadLocalSong(): UploadMusicFragment {
        // A 2048-byte file whose bytes run 0..255 and repeat, since toByte wraps 128 to -128. Its
        // length is what the cursor reports as the size.
        val song = File(app.cacheDir, "dawn.mp3").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Registered under the media store's authority, so the app's media queries reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, MediaStoreWithOneSong(song))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val room = hostRoom()
        menu(room, "music")
        val music = room.supportFragmentManager.findFragmentByTag(BgMusicDialog::class.java.name) as BgMusicDialog
        music.requireView().findViewById<View>(R.id.bgmusic_upload).performClick()
        // The upload button opens a popup window, and its local entry opens the upload screen.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.upload_local_txt).performClick()
        idle()
        val upload = room.supportFragmentManager.fragments.filterIsInstance<UploadMusicFragment>().single()
        val list = upload.requireView().findViewById<RecyclerView>(R.id.select_music_item_rv)
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the scan shows for three seconds
            // Each poll first moves the looper three seconds past the scan's display time, then
            // checks for the one song.
            list.adapter?.itemCount == 1
        }
        // Clicking the row picks the song. The upload then runs on its own, and callers wait for
        // its result.
        list.row(0).performClick()
        return upload
    }

    @Test
    fun localSongUploadedFromTheMusicDialogJoinsTheRoomsList() {
        val upload = uploadLocalSong()
        // The song counts as uploaded once room 7001's music list on the server holds a song named
        // "Dawn".
        waitFor {
            TestServer.data("GET", "api/auth/voice/rooms/music?roomId=7001&acctk=" + UserManager.getToken())
                .asJsonObject["content"].asJsonArray.any { it.asJsonObject["song_name"].asString == "Dawn" }
        }
    }

    /** The user leaves the upload screen at once: the upload's answer comes after it is gone. */
    @Test
    fun localSongUploadAnsweredAfterItsScreenIsLeft() {
        val upload = uploadLocalSong()
        // The back button leaves the upload screen while the upload is still running.
        upload.requireView().findViewById<View>(R.id.upload_music_back_iv).performClick()
        // The success toast must still appear afterwards. Its text has to end with the
        // upload_succeed string.
        waitFor { ShadowToast.getTextOfLatestToast()?.endsWith(app.getString(R.string.upload_succeed)) == true }
    }

    @Test
    fun webUploadGuideLinkCopiedFromTheMusicDialog() {
        val room = hostRoom()
        menu(room, "music")
        val music = room.supportFragmentManager.findFragmentByTag(BgMusicDialog::class.java.name) as BgMusicDialog
        music.requireView().findViewById<View>(R.id.bgmusic_upload).performClick()
        // The web entry in the same popup opens the web upload dialog.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.upload_web_txt).performClick()
        idle()
        val web = room.supportFragmentManager.fragments.filterIsInstance<WebUploadDialog>().single().requireView()
        val link = web.findViewById<TextView>(R.id.web_upload_url_txt).text.toString()
        // The shown link must end with the upload guide page, and the copy button must put exactly
        // that text on the clipboard.
        assertTrue(link, link.endsWith("h5/upload_music_guide.html"))
        web.findViewById<View>(R.id.web_upload_copy_txt).performClick()
        assertEquals(link, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun songSearchedInTheLibraryIsAddedToThePlayList() {
        val room = hostRoom()
        menu(room, "music")
        val music = room.supportFragmentManager.findFragmentByTag(BgMusicDialog::class.java.name) as BgMusicDialog
        val library = music.childFragmentManager.fragments.filterIsInstance<MineSongFragment>().single()
        library.requireView().findViewById<View>(R.id.mine_song_search).performClick()
        idle()
        val search = library.childFragmentManager.fragments.filterIsInstance<MusicSearchDialog>().single().requireView()
        // The query is set, and then the editor action is fired as the keyboard's search key would
        // fire it.
        search.findViewById<EditText>(R.id.search_music_edt).apply { setText("Night") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = search.findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (found.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        // The search for "Night" must return exactly one song, named "Night".
        assertEquals(listOf("Night"), (found.adapter as BaseQuickAdapter<*, *>).data.map { (it as MelviTia).song_name })
        tap(found, 0, R.id.mine_song_add_txt)
        waitFor {
            // Adding the result must put "Night" into room 7001's music list on the server.
            TestServer.data("GET", "api/auth/voice/rooms/music?roomId=7001&acctk=" + UserManager.getToken())
                .asJsonObject["content"].asJsonArray.any { it.asJsonObject["song_name"].asString == "Night" }
        }
    }

    /** The room's blacklist, as the server keeps it. */
    private fun blacklist() = TestServer.data("GET", "api/auth/voice/rooms/online/users?voiceRoomId=7001&type=0&acctk=" + UserManager.getToken())
        .asJsonObject["content"].asJsonArray.map { it.asJsonObject["uid"].asLong }

    @Test
    fun onlineUserListedAtEachOpeningKickedAndBlacklistedThenTakenOffTheBlacklist() {
        // The member logs in through SMS and then into IM, and enters chat_7001 with her uid in
        // the member extension before the host opens the room.
        startChatService(app)
        smsLogin("13800000003") // Cleo is in the room's chat room
        IMManager.loginIM(object : InitCallback { override fun onSuccess() {}; override fun onFailed(code: Int) {} })
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(EnterChatRoomData("chat_7001").apply {
            nick = "Cleo"
            extension = mapOf("uid" to 10003L) // as the app enters: its user in the member's extension
        }, 1)
        val room = hostRoom()
        // the online-users strip opens the online list first; the menu's opening below lists the members again
        room.findViewById<View>(R.id.cl_online_user).performClick()
        idle()
        val strip = room.supportFragmentManager.fragments.filterIsInstance<RoomUserListDialog>().single()
        // The strip's dialog holds a single list fragment, and that list must show uid 10003.
        waitFor { (strip.childFragmentManager.fragments.single() as VoiceRoomUserListFragment).adapterData?.any { it.uid == 10003L } == true }
        strip.dismiss()
        idle()
        // The confirm button is the kick that also blacklists. The member must then be on the
        // server's blacklist and no longer among the chat room's members.
        val online = kick(room, 10003L, R.id.tv_confirm) // kick and blacklist
        waitFor { blacklist() == listOf(10003L) && !members().contains("10003") }
        (online.parentFragment as RoomUserListDialog).dismiss()

        // Tab 1 of the user lists is the blacklist. Its row action takes the member off the
        // server's blacklist.
        val blocked = userList(room, 1, "blacklist")
        waitFor { blocked.adapterData?.map { it.uid } == listOf(10003L) }
        tap(blocked.recyclerView, 0, R.id.tv_invite)
        waitFor { blacklist().isEmpty() }
    }

    /** A user the host kicks for ten minutes (踢出10分钟, block false) is refused when her app enters the room again at once. */
    @Test
    fun userKickedForTenMinutesIsRefusedEntry() {
        startChatService(app)
        // A separate guest account logs in and enters the chat room with its own uid.
        val guest = smsLogin("13900000671")
        IMManager.loginIM(object : InitCallback { override fun onSuccess() {}; override fun onFailed(code: Int) {} })
        NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(EnterChatRoomData("chat_7001").apply {
            extension = mapOf("uid" to guest.uid)
        }, 1)
        val room = hostRoom()
        // The cancel button in the kick dialog is the ten-minute kick without a blacklist entry.
        kick(room, guest.uid, R.id.tv_cancel) // 踢出10分钟
        waitFor { !members().contains("${guest.uid}") }
        // The host leaves the seat and the room, and the screen is closed, before the app switches
        // accounts.
        leaveSeat()
        manager.quitRoom()
        waitFor { manager.roomBean == null }
        screen!!.destroy()
        screen = null

        // After the account is saved, this app acts as the guest. Entering room 7001 must then be
        // refused with the exact toast text.
        UserManager.saveAccount(guest, true) // the guest's app enters again at once
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { ShadowToast.getTextOfLatestToast() == "你已被踢出房间，10分钟内不能进入" }
    }

    /** The room's user lists (menu "manner"), turned to the tab; answers that tab's list. */
    private fun userList(room: VoiceRoomActivity, page: Int, type: String): VoiceRoomUserListFragment {
        menu(room, "manner")
        val users = room.supportFragmentManager.fragments.filterIsInstance<RoomUserListDialog>().single()
        // The pager is turned to the tab and idle lets the tab's fragment be created. Page 1 is
        // used for "blacklist" and page 2 for "online".
        users.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = page
        idle()
        // The list is picked by its "type" argument, not by position. `first` throws if no
        // fragment has that type.
        return users.childFragmentManager.fragments.first { it.arguments?.getString("type") == type } as VoiceRoomUserListFragment
    }

    /** The host kicks the user from the online list (踢出房间) with the kick dialog's button; answers the online list. */
    private fun kick(room: VoiceRoomActivity, uid: Long, button: Int): VoiceRoomUserListFragment {
        val online = userList(room, 2, "online")
        // The waits pass once the online list holds the uid. The tap then opens the seat menu for
        // that row.
        waitFor { online.adapterData?.any { it.uid == uid } == true }
        tap(online.recyclerView, online.adapterData!!.indexOfFirst { it.uid == uid }, R.id.tv_invite)
        val actions = online.parentFragmentManager.fragments.filterIsInstance<SeatMenuDialog>().single().requireView()
        // The menu entry is matched by its exact label. `first` throws if any child is not a
        // TextView before a match is found.
        actions.findViewById<ViewGroup>(R.id.content).children.first { (it as TextView).text == "踢出房间" }.performClick()
        // The latest dialog is the kick dialog; the given button id picks which kind of kick is
        // done.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        return online
    }

    private fun members(): List<String> {
        var list: List<String> = emptyList()
        // Asks for up to 100 guest members of chat_7001, starting from 0. The accounts returned
        // are mapped into the list, and a null result gives an empty one.
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembers("chat_7001", com.netease.nimlib.sdk.chatroom.constant.MemberQueryType.GUEST, 0, 100)
            .setCallback(object : RequestCallbackWrapper<List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>>() {
                override fun onResult(code: Int, result: List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMember>?, exception: Throwable?) {
                    list = result?.map { it.account } ?: emptyList()
                }
            })
        return list
    }

    @Test
    fun hostOfAnOfflineRoomIsTakenBackToItFromAnotherRoom() {
        // A second account creates its own room through PUT, and the new room's id is read from
        // the answer.
        val owner = smsLogin("13900000651") // someone else's room
        val other = TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + owner.acctk, "{}").asJsonObject["voice_room"].asJsonObject["voice_room_id"].asLong
        val room = hostRoom()
        menu(room, "offLine")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { manager.isOfflineMode }
        // Leaving the room while it is in offline mode leaves the room running without the host.
        manager.quitRoom() // the room goes on without the host
        waitFor { manager.roomBean == null }
        screen!!.destroy() // the room screen has closed
        screen = null

        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, other)
        // Entering the other room has to show a dialog with a confirm button. Confirming takes the
        // host back to room 7001.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick() // back to the own room
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val back = shadowOf(app).nextStartedActivity
        // The started intent carries room 7001 in its "voice_room_info" extra. The screen is
        // rebuilt from that intent, and the test ends by turning offline mode off.
        assertEquals(7001L, back.getParcelableExtra<cn.lannenia.peanut.bean.VoiceRoomCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id)
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, back).setup()
        waitFor { manager.roomBean != null }
        offlineOff()
    }
}

/** The chat room's newest message, as the IM service keeps it. */
fun lastMessage(room: String): ChatRoomMessage? {
    var last: ChatRoomMessage? = null
    // Pulls one message from chat room `room`'s history, counted back from the current time. The
    // first entry of the result is returned, or null when the result is empty or null.
    NIMClient.getService(ChatRoomService::class.java).pullMessageHistory(room, System.currentTimeMillis(), 1)
        .setCallback(object : RequestCallbackWrapper<List<ChatRoomMessage>>() {
            override fun onResult(code: Int, result: List<ChatRoomMessage>?, exception: Throwable?) {
                last = result?.firstOrNull()
            }
        })
    return last
}
