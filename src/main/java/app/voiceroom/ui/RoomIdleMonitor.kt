/*
 * Schedules two one-shot delayed messages on the given Handler: what 100 after 30 seconds and what
 * 200 after 120 seconds. A tracking event is recorded each time one is posted. Flags keep each
 * message from being posted again until resetTimeouts is called, whatever the handler later does
 * with it.
 */
package app.voiceroom.ui

import android.os.Handler
import app.core.common.stat.EventTracker
import cn.lannenia.peanut.MainApplication
import cn.lannenia.peanut.bean.VoiceRoomCombineInfo

class RoomIdleMonitor(private var voiceRoomInfo: VoiceRoomCombineInfo?,
                          private val handler: Handler) {
    private var longTimeoutScheduled = false
    private var shortTimeoutScheduled = false

    fun setVoiceRoomInfo(info: VoiceRoomCombineInfo?) {
        voiceRoomInfo = info
    }

    fun resetTimeouts() {
        longTimeoutScheduled = false
        shortTimeoutScheduled = false
    }

    fun scheduleShortTimeout() {
        if (shortTimeoutScheduled) return
        // No short timeout while the room is collected or the user is the anchor; a null room info
        // passes both checks.
        if (voiceRoomInfo?.voice_room?.collect_status == true) return
        if (voiceRoomInfo?.isAnchor == true) return
        if (handler.hasMessages(100)) return

        val msg = handler.obtainMessage(100)
        handler.sendMessageDelayed(msg, 1000L * 30L)
        shortTimeoutScheduled = true
        EventTracker.track(MainApplication.getAppContext(), -615, 25)
    }

    fun scheduleLongTimeout() {
        if (longTimeoutScheduled) return
        if (handler.hasMessages(200)) return

        val msg = handler.obtainMessage(200)
        handler.sendMessageDelayed(msg, 1000L * 120L)
        longTimeoutScheduled = true
        EventTracker.track(MainApplication.getAppContext(), -616, 25)
    }

    /**
     * Only the pending message is removed; the flag stays set, so scheduleShortTimeout does
     * nothing until resetTimeouts runs.
     */
    fun cancelShortTimeout() {
        handler.removeMessages(100)
    }
}
