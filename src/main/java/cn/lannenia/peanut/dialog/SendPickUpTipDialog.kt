/*
 * Non-cancelable tip dialog built on a fixed layout. Both the close icon and the confirm row only
 * dismiss it. A dark status bar font is applied while onCreate runs.
 */
package cn.lannenia.peanut.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import cn.mgg.planet.R
import cn.lannenia.peanut.R.id
import com.gyf.immersionbar.ImmersionBar

class SendPickUpTipDialog(context: Context) : AbsBaseDialog(context) {

    /**
     * Status bar styling is applied only when context is an Activity. Any other context skips it.
     */
    private fun initStatusBar() {
        if (context is Activity) {
            // Passing the dialog along with the activity makes ImmersionBar style the dialog's own
            // window.
            val statusBar = ImmersionBar.with(context as Activity, this)
            statusBar.statusBarDarkFont(true, 0f)
            statusBar.init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_send_pick_up_tip)
        setCancelable(false)
        // Called after setContentView, once the dialog's window has its content.
        initStatusBar()
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            this.dismiss()
        }

        findViewById<LinearLayout>(id.viewOk).setOnClickListener {
            this.dismiss()
        }
    }
}
