/*
 * Inflates a tip row made of an icon and a text into itself, then fills both from XML attributes.
 * The layout is inflated before any lookup, because setTip and setTipAndIcon find their views
 * inside it.
 */
package cn.lannenia.peanut.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.mgg.planet.R

class TipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        inflateLayout(attrs)
    }

    private fun inflateLayout(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_match_tips, this, true)
        // Index 0 of the styleable is read as the tip text, which may be null. Index 1 is the icon
        // resource, falling back to icon_tips_idea when it is not set.
        val array = context.obtainStyledAttributes(attrs, cn.lannenia.peanut.R.styleable.TipView)
        setTipAndIcon(array.getString(0), array.getResourceId(1, R.drawable.icon_tips_idea))
        array.recycle()
    }

    fun setTip(text: String?) {
        findViewById<TextView>(cn.lannenia.peanut.R.id.tv_tips).setText(text)
    }

    fun setTipAndIcon(text: String?, resId:Int) {
        setTip(text)
        findViewById<ImageView>(cn.lannenia.peanut.R.id.iv_tips_icon).setImageResource(resId)
    }


}
