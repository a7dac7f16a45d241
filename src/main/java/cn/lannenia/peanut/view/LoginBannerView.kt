/*
 * Shows a banner that cycles through two built-in login images, with its indicator dots placed
 * centred near the bottom. setLoginType sets the indicator position, the dot drawables and sizes,
 * and the images, and only then starts the banner.
 */
package cn.lannenia.peanut.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.common.base.image.media.MediaItem
import app.common.ui.getAppDimension
import cn.mgg.planet.R
import cn.lannenia.base.view.banner.Banner

class LoginBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Banner(context, attrs, defStyleAttr) {
    private var loginTypeApplied = false

    /**
     * [isLogin] 是否是登录页面，根据类型设置指示器的底部间距
     */
    fun setLoginType(isLogin: Boolean) {
        if (loginTypeApplied) return
        val listImages = arrayListOf(LoginBannerItem(R.drawable.login_banner1), LoginBannerItem(R.drawable.login_banner2))

        // If the indicator is not found, or its params are not FrameLayout params, the position is
        // left as it was.
        findViewById<LinearLayout>(R.id.circleIndicator)?.run {
            (layoutParams as? FrameLayout.LayoutParams)?.run {
                gravity = Gravity.CENTER_HORIZONTAL
                marginEnd = 0
                // The bottom margin is 30 on the login page and 15 otherwise, converted through
                // getAppDimension.
                bottomMargin = getAppDimension(if (isLogin) 30 else 15)
            }
        }

        setIndicatorRes(R.drawable.banner_indicator_selected, R.drawable.banner_indicator_login)
        setIndicatorSize(getAppDimension(6), getAppDimension(4), getAppDimension(9), getAppDimension(4))
        setImages(listImages)
        start()
    }

    /**
     * Wraps a drawable resource id as the item's path and always reports an image rather than a
     * video.
     */
    private class LoginBannerItem(private val resId: Int) : MediaItem {
        override fun getUrlPath(): Int = resId
        override fun isVideo(): Boolean = false
    }

}
