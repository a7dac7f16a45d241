/*
 * A full-size overlay that inflates its guide layout into itself and removes itself from its
 * parent when tapped anywhere; the removal does nothing if the view is already detached or its
 * parent is not a ViewGroup.
 */
package cn.lannenia.peanut.module.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.binding.LayoutGuideActiveBinding

class GuideActiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LayoutGuideActiveBinding = LayoutGuideActiveBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        setOnClickListener {
            removeFromParent()
        }
    }

    fun removeFromParent() {
        val parentView = parent ?: return
        if (parentView is ViewGroup) {
            parentView.removeView(this)
        }
    }
}
