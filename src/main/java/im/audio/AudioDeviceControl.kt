/*
 * Holds one shared instance that tracks whether a wired headset is plugged in. Registering the
 * first observer turns on a headset-plug receiver, and removing the last one turns it off. Each
 * broadcast updates the shared route and tells every observer. Registration reads the route from
 * AudioManager and tells only the new observer.
 */
package im.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import cn.lannenia.peanut.MainApplication
import com.netease.nimlib.sdk.Observer

/**
 * Audio route: 0 speaker, 1 headset. Observers hear the current route when they register and on
 * every headset plug or unplug.
 */
class AudioDeviceControl private constructor() {
    private val observers = ArrayList<Observer<Int>>()
    private var route = 0

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            route = if (intent.getIntExtra("state", 0) == 1) 1 else 0
            // Iterates a copy, so an observer may unregister from inside onEvent without breaking
            // the loop.
            observers.toList().forEach { it.onEvent(route) }
        }
    }

    fun observeAudioRoute(observer: Observer<Int>, register: Boolean) {
        val context = MainApplication.getAppContext()
        if (register) {
            if (observers.isEmpty()) {
                context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG))
            }
            // An observer added twice is stored twice, and it must be removed twice before the
            // receiver is unregistered.
            observers.add(observer)
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            @Suppress("DEPRECATION")
            route = if (audioManager.isWiredHeadsetOn) 1 else 0
            observer.onEvent(route)
        } else if (observers.remove(observer) && observers.isEmpty()) {
            context.unregisterReceiver(receiver)
        }
    }

    companion object {
        private val instance = AudioDeviceControl()

        @JvmStatic
        fun getInstance() = instance
    }
}
