package app.voiceroom

import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.chat.IMManager
import app.chat.callback.InitCallback
import app.chat.imLogin
import app.chat.startChatService
import app.net.ApiCallback
import app.voiceroom.ui.VoiceRoomApi
import app.voiceroom.ui.VoiceRoomManager
import app.voiceroom.ui.RoomEntryManager
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.module.voiceroom.VoiceRoomActivity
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
 * The host closes his live room (his app stops its live record) and the back end tells the
 * room's chat room (CLOSE_VOICE_ROOM); a listener in the room leaves it, and its screen shows the
 * room's end until the listener closes it.
 */
@RunWith(RobolectricTestRunner::class)
class RoomClosedTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val manager get() = VoiceRoomManager.getInstance()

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
        val screen = Robolectric.buildActivity(VoiceRoomActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible()
        waitFor { manager.roomBean != null }
        assertEquals(8001L, manager.roomBean!!.live_record!!.live_record_id)

        imLogin("13800000002") // Ben's app, as the host leaves his room for good
        var stopped = false
        VoiceRoomApi().stopRoomRecord(8001L, 7001L, object : ApiCallback<String>() { override fun onSuccess(data: String?) { stopped = true } })
        waitFor { stopped }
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
