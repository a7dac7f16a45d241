package app.lantaren

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.chat.ChatRoomManager
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.imLogin
import app.chat.startChatService
import app.lantaren.ui.LantaRenManager
import app.lantaren.ui.RoomEntryManager
import cn.lannenia.im.custom.command.CloseRoomAttach
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.lantaren.LantaRenActivity
import cn.lannenia.peanut.module.user.routeThroughThisApp
import cn.lannenia.peanut.module.user.smsLogin
import android.os.Looper
import android.view.View
import cn.mgg.planet.R
import g.d.e.w.l.liveend.LiveEndDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor

/**
 * Job 10: the back end closes a live room (its CLOSE_VOICE_ROOM message in the room's chat room,
 * here sent from the host Ben's account); a listener in the room leaves it, and its screen shows the
 * room's end until the listener closes it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomClosedTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val manager get() = LantaRenManager.getInstance()

    /** A user of this test signs in with an SMS code and logs in to IM. */
    private fun login(phone: String) {
        smsLogin(phone)
        var code = 0
        IMManager.loginIM(object : InitCallback {
            override fun onSuccess() { code = 200 }
            override fun onFailed(c: Int) { code = c }
        })
        assertEquals(200, code)
    }

    @Test
    fun theBackEndsCloseMessageEndsTheRoomForItsListener() {
        routeThroughThisApp()
        startChatService(app)
        login("13900000701")
        RoomEntryManager.enterRoom(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), 7001L)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(LantaRenActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        waitFor { manager.roomBean != null }
        assertEquals(8001L, manager.roomBean!!.live_record!!.live_record_id)

        imLogin("13800000002")
        ChatRoomManager.enterChatRoom("chat_7001", "", "", mapOf("user" to IMManager.getAccountInfo().buildExtension(false)["info"].toString()), null)
        ChatRoomManager.sendCustomMessage("chat_7001", "", CloseRoomAttach().apply { live_record_id = 8001; room_name = "Ben's room" }, false, false, null, null)
        ChatRoomManager.exitRoom("chat_7001")
        login("13900000701")
        waitFor { manager.roomBean == null }
        // the screen shows the end of the room (LiveEndDialog, with other rooms); its close finishes it
        shadowOf(Looper.getMainLooper()).idle()
        val end = screen.get().supportFragmentManager.findFragmentByTag(LiveEndDialog::class.java.name) as LiveEndDialog
        assertFalse(screen.get().isFinishing)
        end.requireView().findViewById<View>(R.id.close_iv).performClick()
        assertTrue(screen.get().isFinishing)
        screen.destroy()
    }
}
