/*
 * Builds the banner page that AStyleView.create returns for mode "STYLE2": it inflates
 * banner_style2, attaches its root as the only child, and hands its views to the shared bindBanner
 * logic through the getters. The binding is ready once construction ends, so bindBanner and fold
 * updates can run right after create.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.BannerStyle2Binding
import cn.mgg.planet.R

class BannerStyle2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AStyleView(context, attrs, defStyleAttr) {
    private var binding: BannerStyle2Binding = BannerStyle2Binding.bind(FrameLayout.inflate(context, R.layout.banner_style2, null))

    init {
        addView(binding.root)
    }

    /**
     * Slots 0 to 2 are text lines and slot 3 is a progress bar, so the entry at index 3 must carry
     * cv and tv.
     */
    override fun getDetailView(index: Int): View? {
        return when (index) {
            0 -> binding.line1Tv
            1 -> binding.line2Tv
            2 -> binding.line3Tv
            // bindBanner sets max and progress here only when the entry's tv is non-null.
            3 -> binding.progressBar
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
