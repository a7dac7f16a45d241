/*
 * Scales ViewPager2 pages with their distance from the center, from full size when centered down
 * to minScale at one page away. It also moves the horizontal pivot so off-center pages shrink
 * toward the side facing the center page. Pages beyond one page away stay at minScale with the
 * pivot pinned to their inner edge.
 */
package g.d.e.e0.transform

import android.view.View

import androidx.viewpager2.widget.ViewPager2

class ZoomOutPageTransformer(private val minScale: Float) : ViewPager2.PageTransformer {
    /**
     * Half of the page width; it is the base for the pivot positions below.
     */
    val pivotFactor = 0.5f
    override fun transformPage(view: View, position: Float) {
        view.apply {
            // 离中心越远的页面层级越低
            elevation = -Math.abs(position)
            // 获取View的宽高
            val pageWidth = width
            val pageHeight = height
            // 对PivotY进行设置
            pivotY = (pageHeight / 2).toFloat()
            pivotX = (pageWidth / 2).toFloat()
            when {
                // 超出屏幕左侧的情况，设置pivotX为pageWidth，让其缩小时（缩放比例小于1），依然在屏幕左侧
                position < -1 -> {
                    scaleX = minScale
                    scaleY = minScale
                    pivotX = pageWidth.toFloat()
                }
                // 在屏幕内，逐渐缩小
                position <= 1 -> { // [-1,1]
                    // [0,-1]
                    if (position < 0) {
                        // 小于0的话，随着临界点变小，View 0-1
                        val scaleFactor = minScale + (1f + position) * (1f - minScale)
                        // Example with minScale 0.8 at position -0.5: 0.8 + 0.5 * 0.2 = 0.9.
                        scaleX = scaleFactor
                        scaleY = scaleFactor
                        // At -0.5 the pivot is 0.75 of the width; it reaches the right edge at -1,
                        // matching the branch for pages further left.
                        pivotX = pageWidth * (pivotFactor + -position  * pivotFactor)
                    } else {
                        // 大于0的话，随着临界点变大，View  1-0
                        val scaleFactor = minScale + (1 - position) * (1f - minScale)
                        // At 0.5 this is also 0.9; at 0 it is 1, so the centered page is unscaled.
                        scaleX = scaleFactor
                        scaleY = scaleFactor
                        // At 0 the pivot is the page center; at 1 it reaches 0, matching the
                        // branch for pages further right.
                        pivotX = pageWidth * ((1 - position) * pivotFactor)
                    }
                }
                // 超出屏幕右侧的情况，设置pivot为0，让其缩小时（缩放比例小于1），依然在屏幕右侧
                else -> {
                    pivotX = 0F
                    scaleX = minScale
                    scaleY = minScale
                }
            }
        }
    }
}
