/*
 * Drives the chat room screen through IM logins and the chatroom deep link. Different members are
 * played by switching IM accounts with imLogin in one process. A message sent under one account is
 * then waited for in the room screen that stays open under the other account. A shared helper
 * opens the room as the first account and waits for the room info to load. Each test scrolls to a
 * message's last row before it reads or taps that row, and finishes its screen at the end.
 */
package cn.lannenia.peanut.module.message

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.qchat.row
import cn.lannenia.peanut.dialog.BottomDialog
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.mgg.planet.R
import org.robolectric.shadows.ShadowDialog
import androidx.test.core.app.ApplicationProvider
import app.chat.imLogin
import app.chat.startChatService
import app.deeplink.DeepLinkRouter
import app.qchat.routeThroughThisApp
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.message.chatroom.ChatRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/** Anna opens the square chat room by its link, as a banner or a notice hands it to the app. */
fun openTheSquareAsAnna(): ChatRoomActivity {
    // Routing, the chat service and the IM login are set up in this order before the link is
    // handled, since the link needs all three to enter the room.
    val app = ApplicationProvider.getApplicationContext<MainApplication>()
    routeThroughThisApp()
    startChatService(app)
    imLogin("13800000001")
    DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
    shadowOf(Looper.getMainLooper()).idle()
    // visible() attaches the screen's window, so that message rows can later be laid out and read.
    val screen = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
    // The room info arrives after the screen is set up, so callers get a screen whose room is
    // loaded.
    waitFor { screen.roomInfo != null }
    return screen
}

/**
 * The chat room: a chatroom link enters the IM room and opens its screen, which loads the room and lists what is sent;
 * a member's avatar opens the member's menu.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRoomScreenTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()

    @Test
    fun aChatRoomLinkOpensTheRoomAndSentTextIsListed() {
        routeThroughThisApp()
        startChatService(app)
        imLogin("13800000001")
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        // Handling the link must start the chat room screen, and that intent is then used to build
        // the screen.
        assertEquals(ChatRoomActivity::class.java.name, opened.component!!.className)

        val screen = Robolectric.buildActivity(ChatRoomActivity::class.java, opened).setup().get()
        waitFor { screen.roomInfo != null }
        // The notice tip comes from the room info that the server returns for room 1.
        assertEquals("文明聊天", screen.roomInfo.notice_tip)
        val room = screen.contentProvider
        // Sends through the room's message listener, as the input would with typed text, instead
        // of typing into a view.
        room.messageListener.onSendMessage("hello square", false)
        shadowOf(Looper.getMainLooper()).idle()
        // The sent text must be the last entry in the room's message adapter.
        assertEquals("hello square", room.inputView.messageAdapter.data.last().message.toString())
        screen.finish()
    }

    /** A member who came in by the room's link shows in the others' rows with his own name and age. */
    @Test
    fun aMemberWhoCameByTheLinkShowsWithHisNameAndAge() {
        val screen = openTheSquareAsAnna()

        // Switching the IM account to the second member while the first member's screen stays open
        // lets that member enter the same room by the link.
        imLogin("13800000002")
        DeepLinkRouter.handleLink("wlpeanut://chat/chatroom?room_id=1&im_room_id=1&name=Square", null)
        shadowOf(Looper.getMainLooper()).idle()
        // The link also starts a room screen for the second member, which is only checked and not
        // built.
        assertEquals(ChatRoomActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // what the room's screen sends for a typed text
        ChatRoomManager.sendTextMessage("1", "Ben came by the link", true, true, null, null)
        // Logging back in as the first member is what lets the open screen receive the second
        // member's message.
        imLogin("13800000001")
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.contentProvider.inputView
        waitFor { list.messageAdapter.data.any { it.message.toString() == "Ben came by the link" } }
        // The last match is taken, since the same text may already be listed earlier in the room.
        val position = list.messageAdapter.data.indexOfLast { it.message.toString() == "Ben came by the link" }
        // Scrolling first binds the row, so it can be read.
        list.recyclerView.scrollToPosition(position)
        val row = list.recyclerView.row(position)
        assertEquals("Ben", row.findViewById<TextView>(R.id.tv_nick).text.toString())
        // The age label is checked as the row shows it, next to the nick.
        assertEquals("25岁", row.findViewById<TextView>(R.id.tv_gender).text.toString())
        screen.finish()
    }

    /** A member's avatar in the room opens the member's menu, whose private chat opens the chat with the member. */
    @Test
    fun aMembersAvatarOpensAPrivateChatWithTheMember() {
        val screen = openTheSquareAsAnna()

        imLogin("13800000002")
        // This member enters the room directly, carrying the account's info under the user
        // extension, instead of coming by the link.
        ChatRoomManager.enterChatRoom("1", "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        ChatRoomManager.sendTextMessage("1", "hello from Ben", true, false, null, null)
        imLogin("13800000001")
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.contentProvider.inputView
        waitFor { list.messageAdapter.data.any { it.message.toString() == "hello from Ben" } }
        val position = list.messageAdapter.data.indexOfLast { it.message.toString() == "hello from Ben" }
        list.recyclerView.scrollToPosition(position)
        list.recyclerView.row(position).findViewById<View>(R.id.iv_avatar).performClick()
        // The avatar tap opens a BottomDialog as the latest dialog.
        val menu = ShadowDialog.getLatestDialog() as BottomDialog
        val options = ArrayList<View>()
        menu.window!!.decorView.findViewsWithText(options, "私信", View.FIND_VIEWS_WITH_TEXT)
        // single() asserts that exactly one option in the menu shows that label.
        options.single().performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SingleChatExActivity::class.java.name, opened.component!!.className)
        // The started chat carries the second account's uid, 10002.
        assertEquals(10002L, opened.getLongExtra("PARAMS_UID", 0))
        screen.finish()
    }
}
