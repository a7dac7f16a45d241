package cn.lannenia.peanut.module.message

import android.view.View
import core.app.common.log.EventLogger

/**
 * Exposure tracking of one view of a page: while tracking, a page's track logs that the bound view
 * was seen, if it shows.
 */
object TrackerManager {
    private var view: View? = null
    private var paused = false

    fun bindView(view: View?) {
        this.view = view
        paused = false
    }

    fun track(page: String) {
        val shown = view?.takeIf { !paused && it.isShown } ?: return
        EventLogger.log(shown.context, "info", "exposure", page, "")
    }

    fun pauseTracking() {
        paused = true
    }

    fun resetTracking() {
        view = null
    }
}
