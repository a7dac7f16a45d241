/*
 * Shows the small-note greet guide overlay. A tap anywhere on it removes it from its parent and
 * stores the guide_small_note_greet flag, which PublishSmallNoteGuideView reads before handing
 * over.
 */
package cn.lannenia.peanut.view.guide.snote

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.common.SpUtils
import app.core.common.StatusBarUtils
import app.ui.binding.GuideSmallNoteGreetBinding

class GreetSmallNoteGuideView(context: Context) : FrameLayout(context) {
    private val mViewBinding =
        GuideSmallNoteGreetBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyFullHeight()
        setOnClickListener {
            removeSelf()
            SpUtils.putBoolean("guide_small_note_greet", true)
        }
    }

    private fun applyFullHeight() {
        val layoutParams = mViewBinding.csRoot.layoutParams
        // Sets the root's height to the status bar height; if the root has no layout params,
        // nothing changes.
        layoutParams?.height = StatusBarUtils.getStatusBarHeight(context)
    }

    private fun removeSelf() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
