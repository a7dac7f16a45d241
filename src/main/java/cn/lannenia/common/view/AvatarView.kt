/*
 * Shows a user avatar with an overlay frame image on top, both inside one ConstraintLayout
 * inflated from a layout resource. Callers load the two images, set the avatar border, or clear
 * both, all through the shared ImageLoaderHolder instance.
 */
package cn.lannenia.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import app.core.common.DensityUtil
import android.widget.ImageView
import cn.lannenia.common.R
import cn.lannenia.common.image.RoundedImageView

/**
 * 用户头像外层的扩展类，可以加载动态头框。
 */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_avatar_view, this)
    }

    /**
     * These getters have no backing field, so each read runs findViewById and depends on the
     * inflation in init.
     */
    private val iv_inner_avatar: RoundedImageView get() = findViewById(R.id.iv_inner_avatar)
    private val iv_inner_avatar_dress_svga: ImageView get() = findViewById(R.id.iv_inner_avatar_dress_svga)

    /**
     * 显示用户头像
     * @param avatarUrl 用户头像的url
     * @param svgaUrl 头像头框url
     */
    fun showAvatar(avatarUrl: String?, svgaUrl: String? = null) {
        ImageLoaderHolder.getInstance().load(context, iv_inner_avatar, avatarUrl, ImageLoader.ImageOptions(R.drawable.icon_avatar_default, R.drawable.icon_avatar_default))
        // svgaUrl defaults to null, so a call with only avatarUrl still passes null for the frame
        // view.
        ImageLoaderHolder.getInstance().loadSimple(context, iv_inner_avatar_dress_svga, svgaUrl)
    }

    /**
     * 设置头像边框
     */
    fun applyBorder(color: Int, width: Float) {
        iv_inner_avatar.setBorderColor(color)
        // The width arrives in dp and is converted to pixels before the view gets it.
        iv_inner_avatar.setBorderWidth(DensityUtil.dp2px(context, width))
    }

    /**
     * 重新加载图片
     */
    fun reloadImages() {
        // Only clears both views and starts no new load, so showAvatar must be called again to
        // show images.
        ImageLoaderHolder.getInstance().clear(context, iv_inner_avatar)
        ImageLoaderHolder.getInstance().clear(context, iv_inner_avatar_dress_svga)
    }
}
