/*
 * Style 1 banner page: it inflates its own layout and hands its views to AStyleView, which binds
 * the data into them and toggles the fold view.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.BannerStyle1Binding
import cn.mgg.planet.R

class BannerStyle1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AStyleView(context, attrs, defStyleAttr) {

    /**
     * Inflated with no parent, so nothing is attached until init adds the root to this view.
     */
    private var binding: BannerStyle1Binding = BannerStyle1Binding.bind(FrameLayout.inflate(context, R.layout.banner_style1, null))

    init {
        addView(binding.root)
    }

    /**
     * Only two detail lines exist; indexes other than 0 and 1 return null, and AStyleView skips
     * those entries.
     */
    override fun getDetailView(index: Int): View? {
        return when (index) {
            0 -> binding.line1Tv
            1 -> binding.line2Tv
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
