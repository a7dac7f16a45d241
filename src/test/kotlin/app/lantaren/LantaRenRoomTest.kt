package app.lantaren

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.DeepLinkRouter
import app.lantaren.dialog.LantaRenMoreDialog
import app.lantaren.seat.MenuEntry
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import androidx.viewpager.widget.ViewPager
import app.lantaren.ui.LantaRenListFragment
import app.lantaren.ui.LantaRenRecommendFragment
import app.lantaren.ui.LantaRenManager
import app.lantaren.ui.RoomEntryManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.LantaRenCombineInfo
import cn.lannenia.peanut.module.lantaren.LantaRenActivity
import cn.lannenia.peanut.module.lantaren.banner.StyleBannerParentView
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
class LantaRenRoomTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val manager get() = LantaRenManager.getInstance()

    private var screen: ActivityController<LantaRenActivity>? = null

    /** ARouter keeps the Application it was first given (an earlier test's): its starts go to this one's. */
    @Before
    fun routeThroughThisApp() {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
    }

    @After
    fun quit() {
        manager.quitRoom()
        screen?.destroy()
    }

    /** The room screen that the last navigation started. */
    private fun openedRoom(): LantaRenActivity {
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LantaRenActivity::class.java.name, intent.component?.className)
        screen = Robolectric.buildActivity(LantaRenActivity::class.java, intent).setup().visible()
        return screen!!.get()
    }

    private fun members(room: String): List<String> {
        var list: List<ChatRoomMember> = emptyList()
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembers(room, MemberQueryType.GUEST, 0, 100)
            .setCallback(object : com.netease.nimlib.sdk.RequestCallbackWrapper<List<ChatRoomMember>>() {
                override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                    list = result ?: emptyList()
                }
            })
        return list.map { it.account }
    }

    @Test
    fun enterByIdThenSeatChatAndQuit() {
        startChatService(app)
        imLogin("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.seatList?.size == 9 }
        assertEquals(7001L, manager.roomBean?.voice_room?.voice_room_id)
        assertTrue(members("chat_7001").contains("10001"))
        assertTrue(room.findViewById<View>(R.id.style_banner) is StyleBannerParentView) // the room's event banners

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var taken: Boolean? = null
        manager.requestSeat(manager.seatList!![3]) { taken = it }
        waitFor { manager.isMeOnSeat }
        assertEquals(true, taken)
        assertEquals(3, manager.mySeat?.index)
        assertEquals("Anna", manager.seatList!![3].user?.nick)
        manager.leaveMySeat { }
        waitFor { !manager.isMeOnSeat }

        manager.sendTextMessage("hello room", null)
        waitFor { room.getChatAdapter().data.any { it.message.toString() == "hello room" } }

        manager.quitRoom()
        waitFor { manager.roomBean == null }
        assertTrue(!members("chat_7001").contains("10001"))
    }

    @Test
    fun creatingWhileRunningARoomEntersThatRoom() {
        startChatService(app)
        imLogin("13800000002")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterCurrentRoomOrPrompt(home, "NORMAL")
        openedRoom()
        waitFor { manager.roomBean != null }
        assertEquals(7001L, manager.roomBean?.voice_room?.voice_room_id)
        assertTrue(manager.isAnchor)
    }

    @Test
    fun lobbyShowsATabPerRoomTypeAndTheLiveRooms() {
        imLogin("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("tab_selected", 2)).setup().get()
        val lobby = main.supportFragmentManager.fragments.filterIsInstance<LantaRenRecommendFragment>().single()
        val pager = lobby.requireView().findViewById<ViewPager>(R.id.view_pager)
        waitFor { pager.adapter != null }
        assertEquals(2, pager.adapter!!.count)
        val all = lobby.childFragmentManager.fragments.filterIsInstance<LantaRenListFragment>().first()
        waitFor { !all.getAdapterData().isNullOrEmpty() }
        assertEquals("Ben's room", all.getAdapterData()!!.first().name)
    }

    @Test
    fun audienceLeavesFromTheMorePanel() {
        startChatService(app)
        imLogin("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.roomBean != null }
        room.findViewById<View>(R.id.iv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val more = room.supportFragmentManager.findFragmentByTag("LantaRenMoreDialog") as LantaRenMoreDialog
        val menu = more.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as BaseQuickAdapter<*, *>
        more.onItemClick(menu, null, menu.data.indexOfFirst { (it as MenuEntry).type == "close" })
        waitFor { manager.roomBean == null }
        assertTrue(!members("chat_7001").contains("10001"))
    }

    @Test
    fun quickMatchLinkEntersALiveRoom() {
        startChatService(app)
        imLogin("13800000001")
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        DeepLinkRouter.handleLink("wlpeanut://quick/match", null)
        openedRoom()
        waitFor { manager.roomBean != null }
        assertEquals(true, manager.roomBean!!.living)
    }

    @Test
    fun roomCollectedAndUncollectedFromItsScreen() {
        startChatService(app)
        imLogin("13800000001")
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.roomBean != null }
        val collect = room.findViewById<View>(R.id.tv_chat_room_collect)
        collect.performClick()
        waitFor { collect.isSelected && room.combineInfo!!.voice_room!!.collect_status }
        collect.performClick()
        waitFor { !collect.isSelected }
    }

    @Test
    fun enteringAnotherRoomFromARoomSwitchesToIt() {
        startChatService(app)
        smsLogin("13900000601") // someone else opens a room
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RoomEntryManager.enterCurrentRoomOrPrompt(home, "NORMAL")
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val other = shadowOf(app).nextStartedActivity.getParcelableExtra<LantaRenCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id

        imLogin("13800000001")
        RoomEntryManager.enterRoom(home, 7001L)
        val room = openedRoom()
        waitFor { manager.roomBean != null }
        RoomEntryManager.enterRoom(room, other)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(other, next.getParcelableExtra<LantaRenCombineInfo>("voice_room_info")!!.voice_room!!.voice_room_id)
    }
}
