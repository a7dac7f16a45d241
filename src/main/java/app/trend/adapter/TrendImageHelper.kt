/*
 * Lays out a post's media grid inside a container: picks a layout resource by item count, inflates
 * it, then, on a later pass of the view's message queue, fills its image views with URLs and click
 * handlers. The container's tag is set to the bound list. Image taps hand the caller's callback a
 * fresh copy of the list and the tapped index.
 */
package app.trend.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoaderHolder
import app.core.common.StatusBarUtils
import cn.mgg.planet.R
import cn.lannenia.common.bean.MediaItemBean
import cn.lannenia.common.image.RoundedImageView

object TrendImageHelper {

    /**
     * 动态集合适配器通用图片展示方法。
     *
     * @param context   上下文
     * @param images    图片或者视频
     * @param viewGroup 存放图片的容器 ViewGroup
     */

    fun showImages(context: Context, images: List<MediaItemBean>?, viewGroup: ViewGroup, callback: ImageClickCallback?) {
        // A null or empty list hides the container and leaves its old children in place.
        if (images != null && images.isNotEmpty()) {
            // Clears earlier inflations so a recycled container does not stack grids.
            viewGroup.removeAllViews()
            viewGroup.tag = images
            viewGroup.visibility = View.VISIBLE
            var layout_id = 0
            // Example: 2 images use the two-slot layout, 5 or 6 share the six layout, and 8 falls
            // to the seven-and-more layout.
            when (images.size) {
                0 -> {
                }
                1 -> layout_id = R.layout.publish_images_one
                2 -> layout_id = R.layout.publish_images_two
                3 -> layout_id = R.layout.publish_images_three
                4 -> layout_id = R.layout.publish_images_four
                5, 6 -> layout_id = R.layout.publish_images_six
                else -> layout_id = R.layout.publish_images_seven_and_more
            }
            if (layout_id != 0) {
                View.inflate(context, layout_id, viewGroup)
                // Filling is posted so it runs after the inflated layout is attached; it is
                // skipped when StatusBarUtils reports the context no longer valid, and any
                // exception is printed rather than thrown.
                viewGroup.post {
                    if (StatusBarUtils.isContextValid(context)) {
                        try {
                            fillImageViews(context, viewGroup, images, callback)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            viewGroup.visibility = View.GONE
        }
    }


    /**
     * 填充图片ImageView
     *
     * @param viewGroup   ImageView的布局容器viewGroup
     * @param mImageItems 图片或者视频数据集
     */
    private fun fillImageViews(context: Context, viewGroup: ViewGroup, mImageItems: List<MediaItemBean>, callback: ImageClickCallback?) {
        val child = viewGroup.findViewById<ViewGroup>(R.id.image_view_group)
        // If the inflated layout has no image_view_group, nothing is filled.
        val count = child?.childCount ?: return
        // The range includes count, so the final pass gets null from getChildAt and returns.
        for (k in 0..count) {
            val imageView = child.getChildAt(k) ?: return
            // Slots past the number of items, or children that are not RoundedImageView, are made
            // INVISIBLE so they keep their space; e.g. 5 images in the six layout hide child 5.
            if (k < mImageItems.size && imageView is RoundedImageView) {
                imageView.visibility = View.VISIBLE
                ImageLoaderHolder.getInstance().loadImage(context, imageView, mImageItems[k].url)
                // Each listener captures its own k, so the callback receives the tapped slot's
                // index.
                imageView.setOnClickListener {
                    // A new ArrayList per tap means the callback can change its list without
                    // touching the bound items.
                    val mediumImageUrls = ArrayList<MediaItemBean>()
                    mediumImageUrls.addAll(mImageItems)
                    callback?.onImageClick(mediumImageUrls, k)
                }
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 图片点击回调
     */
    interface ImageClickCallback {

        /**
         * images holds every item of the post and position is the tapped slot's index.
         */
        fun onImageClick(images: ArrayList<MediaItemBean>, position: Int)
    }

}
