/*
 * Binds one settings row. The constructor looks up the title, left icon, hint and arrow views by
 * id and fills them; later calls change the hint, click listener and arrow. Each lookup is
 * guarded, so a layout that lacks one of these views simply skips it.
 */
package app.mine.tab

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.mgg.planet.R

class SettingItemHolder(itemView: View, leftIconRes: Int, title: String, hint: String?, hintSize: Float, showArrow: Boolean) {
    val itemView: View = itemView
    val titleView = itemView.findViewById<TextView>(R.id.tv_item_title)
    val leftIconView = itemView.findViewById<ImageView>(R.id.iv_left_icon)
    val hintView = itemView.findViewById<TextView>(R.id.tv_hint)
    val nextView = itemView.findViewById<ImageView>(R.id.iv_next)

    init {
        titleView?.let {
            it.text = title
            // An empty title hides the title view.
            it.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        hintView?.let {
            it.text = hint
            // A size of zero keeps the layout's hint size. Any other value is taken in dp, so 14f
            // gives 14dp.
            if (hintSize != 0f) {
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hintSize)
            }
        }
        leftIconView?.let {
            it.setImageResource(leftIconRes)
            // Resource id 0 means there is no icon, and the view is hidden.
            it.visibility = if (leftIconRes == 0) View.GONE else View.VISIBLE
        }
        if (!showArrow) {
            // Without the arrow, the hint's right padding is set to 0 so the hint sits at the
            // row's edge.
            hintView?.setPadding(hintView!!.paddingLeft, hintView!!.paddingTop, 0, hintView!!.paddingBottom)
        }
        nextView?.visibility = if (showArrow) View.VISIBLE else View.GONE
    }

    fun setHint(hint: String) {
        hintView?.text = hint
    }

    fun setItemClickListener(onClickListener: View.OnClickListener) {
        itemView.setOnClickListener(onClickListener)
    }

    fun setArrowVisible(visible: Boolean) {
        if (!visible) {
            // Hiding the arrow zeroes the hint's right padding, as the constructor does. Showing
            // it again does not put that padding back.
            hintView?.setPadding(hintView!!.paddingLeft,
                    hintView!!.paddingTop, 0,
                    hintView!!.paddingBottom)
        }
        nextView?.visibility = if (visible) View.VISIBLE else View.GONE

    }

}
