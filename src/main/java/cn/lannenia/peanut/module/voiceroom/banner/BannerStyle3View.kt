/*
 * Builds the banner page that AStyleView.create returns for mode "STYLE3": it inflates
 * banner_style3, adds its root as the only child, and exposes title, background, fold and detail
 * views through the getters used by bindBanner and update.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.BannerStyle3Binding
import cn.mgg.planet.R

class BannerStyle3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AStyleView(context, attrs, defStyleAttr) {

    private var binding: BannerStyle3Binding = BannerStyle3Binding.bind(FrameLayout.inflate(context, R.layout.banner_style3, null))

    init {
        addView(binding.root)
    }

    /**
     * Four text lines at slots 0 to 3, with no progress bar; other indices are ignored.
     */
    override fun getDetailView(index: Int): View? {
        return when (index) {
            0 -> binding.line1Tv
            1 -> binding.line2Tv
            2 -> binding.line3Tv
            // Slot 3 is a TextView here, so an entry at index 3 gets content and color, while the
            // same index drives a progress bar in style 2.
            3 -> binding.line4Tv
            else -> null
        }
    }

    override fun getContentBgIv(): ImageView {
        return binding.contentBgIv
    }

    override fun getTitleView(): TextView {
        return binding.titleTv
    }

    override fun getTitleBgIv(): ImageView {
        return binding.titleBgIv
    }

    override fun getFoldView(): View {
        return binding.foldView
    }
}
