package cn.lannenia.peanut.dialog

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import cn.mgg.planet.R
import cn.lannenia.peanut.R.id
import h.k.a.h
import lib.core.common.stat.EventTracker
import app.deeplink.NavigationHelper

class UploadVideoTipDialog protected constructor() : AbsBaseDialog(null) {

    private fun initStatusBar() {
        if (mContext is Activity) {
            val statusBar = h.a(mContext as Activity, this)
            statusBar.a(true, 0f)
            statusBar.w()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.dialog_upload_video_tip)
        setCancelable(false)
        initStatusBar()

        // Tracks the click, navigates to "/me/info/edit", then dismisses, in that order.
        findViewById<LinearLayout>(id.viewConfirm).setOnClickListener {
            EventTracker.trackClick(mContext, -117, 4)
            NavigationHelper.navigateTo("/me/info/edit", null)
            this.dismiss()
        }
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            this.dismiss()
        }
        // Set in onCreate, which runs inside the first show() before the show callback fires, so
        // the first display is tracked. This replaces any show listener set earlier.
        setOnShowListener {
            EventTracker.trackShow(mContext, -130, 4)

        }
    }
}
