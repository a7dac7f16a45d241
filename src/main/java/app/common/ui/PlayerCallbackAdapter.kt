/*
 * Gives PlayerCallback empty defaults. Preparation posts FlagHolder(true) and completion or error
 * posts FlagHolder(false) on the default EventBus, so overrides must call super to keep posting.
 */
package app.common.ui

import app.main.chat.event.FlagHolder
import org.greenrobot.eventbus.EventBus

abstract class PlayerCallbackAdapter : PlayerCallback {

    override fun onPrepared() {
        EventBus.getDefault().post(FlagHolder(true))
    }

    override fun onProgress(progress: Long, duration: Long) {
    }

    override fun onCompletion() {
        EventBus.getDefault().post(FlagHolder(false))
    }

    override fun onError() {
        EventBus.getDefault().post(FlagHolder(false))
    }

    override fun onSwitch() {
    }

    override fun onStart() {
    }
}
