/*
 * Restyles the shared confirm dialog: once the base onReady has run, it swaps in a themed
 * background image, recolors and centers the title and message, and makes both buttons image-only.
 */
package cn.lannenia.peanut.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import app.voiceroom.dialog.GiftEvent
import app.common.ui.getColor
import cn.mgg.planet.R

class HGTDialog(context: Context) : CommonDialog(context) {

    override fun onReady(delegate: GiftEvent) {
        super.onReady(delegate)
        // A resource id of 0 clears the root background, so only the bg_view image shows.
        rootView.setBackgroundResource(0)
        rootView.findViewById<ImageView>(R.id.bg_view)
            .setImageResource(R.drawable.hgt_mvp_bg)
        titleView.setTextColor(getColor(R.color.color_351B0B))
        titleView.gravity = Gravity.CENTER_HORIZONTAL
        messageView.setTextColor(getColor(R.color.color_372321))
        messageView.gravity = Gravity.CENTER_HORIZONTAL

        confirmView.text = ""
        confirmView.setBackgroundResource(R.drawable.icon_confirm_button)
        cancelView.text = ""
        cancelView.setBackgroundResource(R.drawable.icon_cancel_button)
    }

}
