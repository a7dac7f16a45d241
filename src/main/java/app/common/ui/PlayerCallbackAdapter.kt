package app.common.ui

import app.main.chat.event.FlagHolder
import q.a.a.c

/**
 * Posts FlagHolder(true) on prepare and FlagHolder(false) on completion or error. Overrides must
 * call super to keep this.
 */
abstract class PlayerCallbackAdapter : PlayerCallback {

    override fun onPrepared() {
        c.d().b(FlagHolder(true))
    }

    override fun onProgress(progress: Long, duration: Long) {
    }

    override fun onCompletion() {
        c.d().b(FlagHolder(false))
    }

    override fun onError() {
        c.d().b(FlagHolder(false))
    }

    override fun onSwitch() {
    }

    override fun onStart() {
    }
}
