package cn.lannenia.peanut.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import cn.mgg.planet.R
import cn.lannenia.peanut.R.id
import h.k.a.h

class SendPickUpTipDialog protected constructor() : AbsBaseDialog(null) {

    /**
     * Status bar styling is applied only when mContext is an Activity. Any other context skips it.
     */
    private fun initStatusBar() {
        if (mContext is Activity) {
            val statusBar = h.a(mContext as Activity, this)
            statusBar.a(true, 0f)
            statusBar.w()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_send_pick_up_tip)
        setCancelable(false)
        initStatusBar()
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            this.dismiss()
        }

        // Not cancelable, so close and OK are the only exits, and both just dismiss.
        findViewById<LinearLayout>(id.viewOk).setOnClickListener {
            this.dismiss()
        }
    }
}
