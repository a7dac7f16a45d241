/*
 * Switches the speakerphone and a shared PhoneSession in step with call state events. The observer
 * turns the speaker on and starts the session on 0, turns it off and stops the session on 1, and
 * does nothing else for any other value. The session is set from outside. endSession ends it,
 * unregisters the observer from ChatManager and clears the field.
 */
package app.audio.call

import android.content.Context
import android.media.AudioManager
import app.audio.session.PhoneSession
import app.chat.im.ChatManager
import app.App
import com.netease.nimlib.sdk.Observer

/**
 * description：语音通话路由：根据语音通话状态改变扬声器状态
 */
object AudioRouter {
    var session: PhoneSession? = null

    private val phoneObserver: Observer<Int?> = Observer<Int?> {
        if (it == 0) {
            getAudioManager()?.isSpeakerphoneOn = true
            startSession()
        } else if (it == 1) {
            getAudioManager()?.isSpeakerphoneOn = false
            stopSession()
        } else {
            val message = "localPhoneObserver onEvent " + it
        }
    }


    /**
     * 获取audio管理器
     */
    fun getAudioManager(): AudioManager? = lazyAudioManager()

    private val audioManagerLazy: Lazy<AudioManager?> = lazy {
        // The service is fetched on first use and cached; if the context is null, that null stays
        // cached for the object's lifetime.
        App.getContext()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    private fun lazyAudioManager() = audioManagerLazy.value

    fun startSession() {
        // A session that has already started is left as it is, so repeated 0 events do not restart
        // it.
        if (session != null && !session!!.isStarted) {
            session!!.start(true)
        }
    }

    fun stopSession() {
        if (session != null) {
            session!!.stop(true)
        }
    }

    fun endSession() {
        if (session != null) {
            session!!.end()
            /*移除audio住状态监听*/
            ChatManager.getInstance().observe<Int?>(phoneObserver, false)
        }
        // The field is cleared even when no session was set, so a later call state event finds
        // nothing to start or stop.
        session = null
    }
}
