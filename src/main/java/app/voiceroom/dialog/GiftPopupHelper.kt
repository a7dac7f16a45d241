/*
 * Builds and shows a white drop-down list of gift counts under the anchor. Each row first closes
 * the popup, then runs its action. So onBegin fires on every close, whether by a row or otherwise,
 * and before the row's action.
 */
package app.voiceroom.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.common.ui.getAppDimension
import cn.lannenia.peanut.bean.GiftNumberBean
import cn.mgg.planet.R

/**
 * The gift-count picker of the gift dialog: a popup over the anchor with one row per preset count
 * (onProgress), then a row for a custom count (onComplete); closing it calls onBegin.
 */
object GiftPopupHelper {
    @JvmStatic
    fun showGiftNumberPopup(
        context: Context, anchor: View, numbers: List<GiftNumberBean>, tabIndex: Int, tabCount: Int,
        callback: ActionCallback
    ) {
        val rows = LinearLayout(context)
        rows.orientation = LinearLayout.VERTICAL
        rows.setBackgroundColor(Color.WHITE)
        // Focusable, so the popup takes input while shown.
        val popup = PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setOnDismissListener { callback.onBegin() }
        // Adds one padded black text row; a tap dismisses the popup before running the action.
        val addRow = { text: String, action: () -> Unit ->
            rows.addView(TextView(context).apply {
                this.text = text
                setTextColor(Color.BLACK)
                setPadding(getAppDimension(16), getAppDimension(8), getAppDimension(16), getAppDimension(8))
                setOnClickListener {
                    popup.dismiss()
                    action()
                }
            })
        }
        // A count of 10 with desc x reads "10 x" and reports 10 through onProgress.
        numbers.forEach { addRow("${it.num} ${it.desc}") { callback.onProgress(it.num) } }
        addRow(context.getString(R.string.gift_count_custom)) { callback.onComplete() }
        popup.showAsDropDown(anchor)
    }
}
