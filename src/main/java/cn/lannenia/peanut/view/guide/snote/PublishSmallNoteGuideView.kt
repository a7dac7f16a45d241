/*
 * Shows the small-note publish guide overlay. One tap removes it and stores the
 * guide_small_note_publish flag. If the greet guide's flag is not yet stored, that same tap also
 * logs a FlagHolder event through EventLog.
 */
package cn.lannenia.peanut.view.guide.snote

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.common.SpUtils
import app.core.common.StatusBarUtils
import app.ui.binding.GuidePublishSmallNoteBinding
import chat.room.flag.FlagHolder
import app.common.ui.EventLog

class PublishSmallNoteGuideView(context: Context) : FrameLayout(context) {
    private val mViewBinding =
        GuidePublishSmallNoteBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyStatusBarPadding()
        setOnClickListener {
            // The view leaves its parent before the flags are written; without a ViewGroup parent
            // the removal does nothing, but the flags are still stored.
            removeSelf()
            showPublishTip()
        }
    }

    private fun applyStatusBarPadding() {
        val root = mViewBinding.csRoot
        // Only the top padding is set, to the status bar height, so the guide's content starts
        // below the status bar.
        root.setPadding(0, StatusBarUtils.getStatusBarHeight(root.context), 0, 0)
    }

    private fun showPublishTip() {
        SpUtils.putBoolean("guide_small_note_publish", true)
        // Hand over to the greet guide if it has not been shown yet
        if (!SpUtils.getBoolean("guide_small_note_greet")) {
            EventLog.log(FlagHolder())
        }
    }

    private fun removeSelf() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
