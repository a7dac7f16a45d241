/*
 * Tests world messages and headlines sent from a voice room. Each test enters room 7001 through
 * RoomEntryManager, then builds the VoiceRoomActivity from the intent that entry started. The
 * message test shows the world dialog directly, publishes, and checks the diamond charge, the last
 * message in the world chat room and the room's world tab. The headline test funds two users and
 * has the rival publish at the shown price first; the refused publish reprices, then succeeds. The
 * last test enters with IM logged out and polls NIM until the user is a member of the world chat
 * room.
 */
package roomextras

import app.voiceroom.lastMessage
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.voiceroom.seat.MenuEntry
import app.qchat.row
import cn.lannenia.peanut.bean.AccountInfo
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import app.prefs.UserManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
import cn.mgg.planet.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testutil.TestServer
import testutil.waitFor
import world.publish.dialog.WorldMessageDialog

/**
 * A world message published from the room menu's world dialog is paid for, goes to the
 * world chat room and shows in the room's world tab. The dialog's headline page publishes a
 * headline at its price; one that someone outbid meanwhile is refused (5109) and the page takes the
 * new price, which then wins and shows over the room (the back end tells the world chat room).
 */
@RunWith(RobolectricTestRunner::class)
class WorldMessageTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private var screen: ActivityController<VoiceRoomActivity>? = null

    @Before
    fun route() = routeThroughThisApp()

    @After
    fun quit() {
        // The room manager is a singleton, so leaving the room here keeps its state from carrying
        // into the next test; the activity is destroyed after that.
        VoiceRoomManager.getInstance().quitRoom()
        screen?.destroy()
    }

    /**
     * Reads the logged-in user's diamond balance straight from the test server's wallet endpoint.
     */
    private fun diamonds() =
        TestServer.data("GET", "api/auth/wallet?acctk=" + UserManager.getToken()).asJsonObject["diamond"].asLong

    @Test
    fun aWorldMessageIsPaidAndSentToTheWorldChatRoom() {
        startChatService(app)
        imLogin("13800000001")
        // The entry starts the room activity from a throwaway host. The test waits for that intent
        // and builds the room screen from it.
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        // roomBean must be set before the balance is read and the dialog opened, because the world
        // chat room id comes from it.
        waitFor { VoiceRoomManager.getInstance().roomBean != null }
        val before = diamonds()

        val dialog = WorldMessageDialog()
        dialog.show(screen!!.get().supportFragmentManager, WorldMessageDialog::class.java.simpleName)
        // Runs the pending fragment transaction so that requireView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.dialog_world_content_edt).setText("hello world")
        dialog.requireView().findViewById<View>(R.id.dialog_world_publish_txt).performClick()

        // The dialog removes itself once publishing succeeds, which marks the end of the send.
        waitFor { !dialog.isAdded }
        // One world message takes exactly 10 diamonds from the balance read just before.
        assertEquals(before - 10, diamonds())
        val world = VoiceRoomManager.getInstance().roomBean!!.world_chat_room!!.nim_chat_room_id.toString()
        // The input takes no spaces.
        assertEquals("helloworld", lastMessage(world)?.content)
        screen!!.get().findViewById<ViewPager>(R.id.voice_room_message_view_pager).currentItem = 1 // the room's world tab
        shadowOf(Looper.getMainLooper()).idle()
        val rows = screen!!.get().findViewById<RecyclerView>(R.id.voice_room_message_world_rv)
        // The newest message is the adapter's last row.
        assertEquals("helloworld", rows.row(rows.adapter!!.itemCount - 1).findViewById<TextView>(R.id.world_message_content_txt).text.toString())
    }

    /** A user of the stand-in with the diamonds of a paid 980-diamond order. */
    private fun fundedUser(phone: String): AccountInfo {
        val account = smsLogin(phone)
        // Creating the order and paying it on the server credits the account.
        TestServer.pay(TestServer.data("POST", "api/auth/orders?acctk=${account.acctk}&goods_id=303&goods_num=1").asJsonObject["order_id"].asLong)
        // Logging in again returns the account with the credited balance and leaves this phone's
        // user logged in.
        return smsLogin(phone)
    }

    @Test
    fun aHeadlineOutbidMeanwhileIsRepricedThenPublished() {
        val rival = fundedUser("13900000315")
        // This user is funded last, so it stays logged in, and the room is entered and the
        // headline sent as this user.
        val me = fundedUser("13900000316")
        startChatService(app)
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() = Unit
            override fun onFailed(code: Int) = throw AssertionError("IM login failed: $code")
        })
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        waitFor { VoiceRoomManager.getInstance().roomBean != null }
        val room = screen!!.get()
        room.findViewById<View>(R.id.iv_bottom_set).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = room.supportFragmentManager.findFragmentByTag("VoiceRoomSetDialog")!!
        val list = lists(menu.requireView()).first { (it.adapter as BaseQuickAdapter<*, *>).data.any { e -> (e as MenuEntry).type == "world_message" } }
        list.row((list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as MenuEntry).type == "world_message" }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = room.supportFragmentManager.findFragmentByTag(WorldMessageDialog::class.java.simpleName)!!
        dialog.requireView().findViewById<ViewPager>(R.id.dialog_world_view_pager).currentItem = 1
        val price = dialog.requireView().findViewById<TextView>(R.id.dialog_world_price_txt)
        // The price shows as a whole number and is parsed as the current headline price.
        val shown = price.text.toString().toLong()

        // The rival publishes at that same price first, so the page's next publish is outbid.
        TestServer.data("POST", "api/auth/world/headlines/publish?acctk=${rival.acctk}&price=$shown&content=mine")
        dialog.requireView().findViewById<EditText>(R.id.dialog_world_content_edt).setText("headline")
        dialog.requireView().findViewById<View>(R.id.dialog_world_publish_txt).performClick()
        // The refused publish raises the shown price to 50 above the old one, and the dialog stays
        // open.
        waitFor { price.text.toString() == "${shown + 50}" }
        // A second publish, now at the new price, succeeds and closes the dialog.
        dialog.requireView().findViewById<View>(R.id.dialog_world_publish_txt).performClick()
        waitFor { !dialog.isAdded }
        assertEquals(shown + 50, TestServer.data("GET", "api/auth/world/headlines/info?acctk=${me.acctk}").asLong)
        // Only the winning price is paid; the refused attempt costs nothing. For example, a shown
        // price of 100 leaves 980 - 100 - 50 = 830 diamonds.
        assertEquals(980 - shown - 50, TestServer.data("GET", "api/auth/wallet?acctk=${me.acctk}").asJsonObject["diamond"].asLong)
        waitFor { room.findViewById<TextView>(R.id.world_head_content_txt)?.text?.toString() == "headline" } // the room shows the new headline
    }

    /** A room entered while IM is logged out logs IM in and joins the world chat room, as with IM logged in. */
    @Test
    fun aRoomEnteredBeforeTheImLoginJoinsTheWorldChatRoom() {
        startChatService(app)
        // Logging NIM out first makes the room entry start with IM logged out.
        NIMClient.getService(AuthService::class.java).logout()
        TestServer.login("13800000001")
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        // Waits for both the room info and the IM login, because the membership query below needs
        // IM logged in.
        waitFor { VoiceRoomManager.getInstance().roomBean != null && !IMManager.isLoggedOut() }
        val world = VoiceRoomManager.getInstance().roomBean!!.world_chat_room!!.nim_chat_room_id.toString()
        // Written from the NIM callback and read by the waitFor loop.
        var inWorld = false
        // Each poll sends a new member query. The flag turns true only when a reply lists this
        // user's accid in the world chat room, so the wait ends on a later poll that sees it.
        waitFor {
            NIMClient.getService(ChatRoomService::class.java).fetchRoomMembersByIds(world, listOf(UserManager.getAccid()))
                .setCallback(object : RequestCallbackWrapper<List<ChatRoomMember>>() {
                    override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                        inWorld = !result.isNullOrEmpty()
                    }
                })
            inWorld
        }
    }

    /**
     * Collects every RecyclerView in the view tree depth-first, in child order. The headline test
     * uses it to find the menu list holding the world_message entry.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }
}
