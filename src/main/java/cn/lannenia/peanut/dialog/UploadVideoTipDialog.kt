/*
 * Non-cancelable prompt whose confirm row records a click event, opens the profile edit route
 * through NavigationHelper, then closes. The close icon only dismisses it. A show event is
 * recorded by a show listener registered in onCreate.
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
import app.core.common.stat.EventTracker
import app.deeplink.NavigationHelper

class UploadVideoTipDialog(context: Context) : AbsBaseDialog(context) {

    private fun initStatusBar() {
        // The dark status bar font is applied only when the context is an Activity, since
        // ImmersionBar.with here takes one.
        if (context is Activity) {
            val statusBar = ImmersionBar.with(context as Activity, this)
            statusBar.statusBarDarkFont(true, 0f)
            statusBar.init()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_upload_video_tip)
        setCancelable(false)
        initStatusBar()

        findViewById<LinearLayout>(id.viewConfirm).setOnClickListener {
            EventTracker.trackClick(context, -117, 4)
            NavigationHelper.navigateTo("/me/info/edit", null)
            this.dismiss()
        }
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            this.dismiss()
        }
        // Set in onCreate, which Dialog.show() runs before it posts the show callback, so even the
        // first display is tracked.
        setOnShowListener {
            EventTracker.trackShow(context, -130, 4)

        }
    }
}
