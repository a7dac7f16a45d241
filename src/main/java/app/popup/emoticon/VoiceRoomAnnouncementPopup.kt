/*
 * Shows a room's announcement in a popup that sizes to its content, takes focus and closes on a
 * touch outside it. The caller builds it once with a context, then calls showAnnouncement with the
 * text and a view to sit under. The popup fills its inflated text view and places itself on screen
 * from that view's position.
 */
package app.popup.emoticon

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.common.ui.getAppDimension
import app.ui.binding.PopupWindowVoiceRoomAnnouncementBinding

class VoiceRoomAnnouncementPopup(context: Context?) : PopupWindow(context) {
    private val binding: PopupWindowVoiceRoomAnnouncementBinding =
        PopupWindowVoiceRoomAnnouncementBinding.inflate(LayoutInflater.from(context))
    private val rootView: View = binding.root

    init {
        // This background drawable has no bitmap, so it draws nothing. PopupWindow needs a
        // background set before outside-touch dismissal works on older platform versions.
        setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = rootView
    }

    @SuppressLint("RtlHardcoded")
    fun showAnnouncement(announcement: String?, anchorView: View?) {
        try {
            // Without an anchor there is nothing to measure against, so nothing is shown. Null or
            // blank text shows the fallback instead.
            if (anchorView == null) return

            // 设置公告内容
            binding.tvAnnouncements.text = if (!announcement.isNullOrBlank()) {
                announcement
            } else {
                "暂无公告"
            }

            // 获取锚点在屏幕中的位置
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)

            // 计算弹窗位置
            val x = getAppDimension(10)
            // The location is in screen pixels. The anchor's top plus its height puts the popup
            // just below the anchor, with getAppDimension(10) as a gap. For example, an anchor at
            // screen y 200 that is 48 tall gives 248 plus the gap. With END|TOP gravity, x is
            // measured in from the right edge.
            val y = location[1] + anchorView.height + getAppDimension(10)

            // 显示弹窗
            showAtLocation(anchorView, Gravity.END or Gravity.TOP, x, y)
        } catch (e: Exception) {
            // Any exception while filling or showing the popup is only printed, and the popup does
            // not appear.
            e.printStackTrace()
        }
    }
}
