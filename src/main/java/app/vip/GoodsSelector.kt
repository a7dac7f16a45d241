package app.vip

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.lannenia.peanut.bean.GoodBean

/**
 * One row per good in the host; a tap selects it (only one at a time) and tells the listener.
 * Nothing is selected until the user taps.
 */
class GoodsSelector(host: LinearLayout, goods: List<GoodBean>?, private val listener: PayActionListener) {
    private var selected: GoodBean? = null

    init {
        host.removeAllViews()
        goods?.forEach { good ->
            val row = TextView(host.context)
            row.gravity = Gravity.CENTER
            row.text = "${good.name}  ${good.price_show}"
            row.setOnClickListener {
                for (i in 0 until host.childCount) host.getChildAt(i).isSelected = false
                row.isSelected = true
                selected = good
                listener.onGoodSelected(good)
            }
            host.addView(row, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun getSelectedGood(): GoodBean? = selected
}
