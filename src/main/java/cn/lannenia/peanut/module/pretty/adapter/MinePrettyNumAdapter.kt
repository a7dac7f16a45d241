/*
 * Binds the user's own pretty numbers, with one row per number. Each row shows the number and an
 * expiry line, both styled by whether expire_time has passed, and a renew button. bindExpireInfo
 * sets each text before calling applyPriceStyle, because the gradient width is computed from the
 * text length. Renew clicks are routed through the adapter's child click listener.
 */
package cn.lannenia.peanut.module.pretty.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import app.common.ui.getAppColor
import app.common.ui.getAppString
import app.util.format.TimeUtils
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean
import com.chad.library.adapter.base.BaseQuickAdapter
import base.common.util.StringUtil

class MinePrettyNumAdapter :
    BaseQuickAdapter<MinePrettyNumBean, DefaultViewHolder>(R.layout.item_pretty_num_mine) {

    override fun convert(helper: DefaultViewHolder, item: MinePrettyNumBean?) {
        item?.apply {
            bindExpireInfo(helper, this)
            addClickListeners(helper)
        }
    }

    fun bindExpireInfo(helper: DefaultViewHolder, item: MinePrettyNumBean) {
        // A row counts as expired when now is at or past expire_time. A null expire_time counts as
        // 0, so that row always shows as expired.
        val expire = System.currentTimeMillis() - (item.expire_time ?: 0L) >= 0L
        val prettyNumTxt = helper.getView<TextView>(R.id.prettyNumTxt)
        prettyNumTxt.text = item.number.toString()
        applyPriceStyle(prettyNumTxt, expire)

        val expireDateTxt = helper.getView<TextView>(R.id.expireDateTxt)
        expireDateTxt.text = if (expire) {
            getAppString(R.string.txt_already_expire_time_def)
        } else {
            // An empty formatElapsed result shows the fallback string instead of the formatted
            // expiry text.
            val expireTime = TimeUtils.formatElapsed(
                System.currentTimeMillis(),
                item.expire_time ?: 0L,
                3
            )
            if (StringUtil.isEmpty(expireTime)) {
                getAppString(R.string.txt_already_expire_time_def_one)
            } else {
                expireDateTxt.context.getString(R.string.txt_already_expire_time, expireTime)
            }
        }
        // Type 1 styles the date line: grey when expired, otherwise a solid colour, never the
        // gradient.
        applyPriceStyle(expireDateTxt, expire, 1)
    }

    fun addClickListeners(helper: DefaultViewHolder) {
        helper.addOnClickListener(R.id.renewPrettyNumTxt)
    }

    /**
     * Type 0 paints the number with a gradient shader, and any other type only sets a text colour.
     * An expired type 0 row clears the shader, since a recycled view may still hold one.
     */
    fun applyPriceStyle(textView: TextView, expired: Boolean, type: Int = 0) {
        if (expired) {
            if (type == 0) {
                textView.paint.shader = null
            }
            textView.setTextColor(getAppColor(R.color.color_8f8f8f))
        } else {
            if (type == 0) {
                val xInt = 0f
                val yInt = 0f
                // The gradient ends at character count times text size. For example, 5 characters
                // at 40px give 400px, and past that point color_8c01ff is clamped.
                val xRight = textView.text.length * textView.paint.textSize
                val yRight = 0f
                val mColors = intArrayOf(
                    getAppColor(R.color.color_ff30e2),
                    getAppColor(R.color.color_8c01ff)
                )
                val shader = LinearGradient(
                    xInt,
                    yInt,
                    xRight,
                    yRight,
                    mColors[0],
                    mColors[1],
                    Shader.TileMode.CLAMP
                )
                textView.paint.shader = shader
            } else {
                textView.setTextColor(getAppColor(R.color.color_4b0092))
            }
        }
    }

}
