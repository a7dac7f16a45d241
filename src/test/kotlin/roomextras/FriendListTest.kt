/*
 * Builds a follow graph with three phones and opens the friend list as the third. The follow
 * helper acts for whichever account signed in last, so the order of sign-ins decides who follows
 * whom.
 */
package roomextras

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.recyclerview.widget.RecyclerView
import app.prefs.UserManager
import app.qchat.row
import cn.lannenia.peanut.module.message.friend.FriendListActivity
import cn.lannenia.peanut.module.message.singlechat.SingleChatExActivity
import cn.lannenia.peanut.module.user.routeIntent
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import cn.mgg.planet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestServer
import testutil.waitFor

/** The friend list (route /message/friend/list) lists those who follow the user back, not other fans; a row opens the chat. */
@RunWith(RobolectricTestRunner::class)
class FriendListTest {
    /**
     * Posts a follow of the given uid as the current account.
     */
    private fun follow(uid: Long) = TestServer.data("POST", "api/auth/attentions?acctk=" + UserManager.getToken(), """{"target_uid":$uid}""")

    @Test
    fun aMutualFollowIsListedAndOpensTheChat() {
        // 13900000305 is the friend, 13900000306 a one-way fan, and 13900000307 the user whose
        // list is opened.
        val friend = smsLogin("13900000305").uid
        smsLogin("13900000306")
        val me = smsLogin("13900000307").uid
        follow(friend)
        smsLogin("13900000305")
        // The friend follows back, making the follow mutual, then opens a voice room.
        follow(me)
        TestServer.data("PUT", "api/auth/voice/rooms?acctk=" + UserManager.getToken(), "{}")
        smsLogin("13900000306")
        // This follow stays one-way because the user never follows back, so this account must be
        // left off the list.
        follow(me)
        smsLogin("13900000307")

        // The row click starts the chat through ARouter, so starts are pointed at this test's
        // Application.
        routeThroughThisApp()
        val screen = Robolectric.buildActivity(FriendListActivity::class.java, routeIntent("/message/friend/list")).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_list)
        // Exactly one row is expected: the mutual friend, not the fan.
        waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.voice_follow_iv).visibility) // live in the room the friend opened
        list.row(0).performClick()
        waitFor { shadowOf(screen.application).peekNextStartedActivity() != null }
        assertEquals(SingleChatExActivity::class.java.name, shadowOf(screen.application).nextStartedActivity.component?.className)
    }
}
