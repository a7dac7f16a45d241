/*
 * Shows a small focusable popup with two upload choices, local or web, and hands the tapped choice
 * to a listener. The constructor inflates the binding, configures the window and wires both
 * clicks, so the popup is ready right after creation. Each click reads the current listener, so
 * listeners can be set any time before the tap. With no listener set, a tap only dismisses the
 * popup. Callers show it with showAtAnchor.
 */
package app.room.music.upload

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.common.ui.getAppDimension
import app.ui.binding.UploadMusicPopupBinding

class MusicUploadPopup(val context: Context) : PopupWindow() {
    var binding: UploadMusicPopupBinding = UploadMusicPopupBinding.inflate(LayoutInflater.from(context))
    var rootView: View? = null

    var localUploadListener: OnLocalUploadMusicListener? = null

    var webUploadListener: OnWebUploadMusicListener? = null

    fun setOnLocalUploadMusicListener(onLocalUploadMusicListener: OnLocalUploadMusicListener) {
        localUploadListener = onLocalUploadMusicListener
    }

    fun setOnWebUploadMusicListener(onWebUploadMusicListener: OnWebUploadMusicListener) {
        webUploadListener = onWebUploadMusicListener
    }

    /**
     * Property initializers and init blocks run in declaration order, so binding and both listener
     * fields already exist here. Moving this block above binding would touch an uninitialized
     * property.
     */
    init {
        setupPopup()
        bindClickListeners()
    }

    fun bindClickListeners() {
        binding.uploadLocalTxt.setOnClickListener {
            // Dismissing first closes the popup before the listener runs, and still closes it when
            // no listener is set.
            dismiss()
            localUploadListener?.onLocalUpload()
        }
        binding.uploadWebTxt.setOnClickListener {
            dismiss()
            webUploadListener?.onWebUpload()
        }
    }

    fun setupPopup() {
        rootView = binding.root
        // 设置透明背景
        setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        // Focus, outside touchability and the non-null background together let a tap outside the
        // popup or a back press dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        contentView = rootView
    }

    /**
     * 在窗口右上角显示，纵向偏移为锚点高度加间距
     */
    fun showAtAnchor(anchor: View) {
        val offsetY =
            anchor.height + getAppDimension(30)
        // With TOP|END gravity the x offset counts inward from the end edge, and the anchor
        // supplies only the window token. If the anchor's height is 0 because it is not yet laid
        // out, only the spacing remains.
        showAtLocation(anchor, Gravity.TOP or Gravity.END, getAppDimension(12), offsetY)
    }

    /**
     * 本地音乐上传回调
     */
    interface OnLocalUploadMusicListener {
        /**
         * 点击事件
         */
        fun onLocalUpload()
    }

    /**
     * 网络音乐上传回调
     */
    interface OnWebUploadMusicListener {
        /**
         * 点击事件
         */
        fun onWebUpload()
    }
}
