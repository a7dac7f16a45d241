/*
 * Places and drives a draggable banner container on the voice room screen. bindBanners finds or
 * creates the container under the root ConstraintLayout, fills it, and attaches layout, detach and
 * touch listeners; with no banners it removes the container instead. The four drag bounds live on
 * this object and are shared: the drag listener recomputes all of them on each touch down, and the
 * layout listener rewrites maxY when the container's bottom moves.
 */
package app.voiceroom.banner

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.getAppDimension
import app.ui.binding.ActivityVoiceRoomBinding
import cn.mgg.planet.R
import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.peanut.bean.BannerBean
import cn.lannenia.peanut.module.voiceroom.banner.StyleBannerParentView
import app.core.common.StatusBarUtils

object BannerManager {
    /**
     * Translation bounds in pixels, relative to the container's laid-out position.
     */
    var minX = 0
    var maxX = 0
    var minY = 0
    var maxY = 0

    /**
     * 绑定多个banner
     */
    fun bindBanners(
        context: Context, binding: ActivityVoiceRoomBinding, banners: ArrayList<BannerBean>?,
        dynamicBannerMap: Map<String, DynamicBannerBean>?,
    ) {
        val styleBannerParent = binding.root.findViewById<StyleBannerParentView>(R.id.style_banner)
        // Null and empty lists are treated alike: any existing container is taken off the root so
        // no stale banners remain.
        if (banners == null || banners.isEmpty()) {
            //没有任何banner，移除banner
            if (styleBannerParent != null) {
                binding.root.removeView(styleBannerParent)
            }
            return
        }
        // Reuses the container found by id; otherwise builds a fixed-size one aligned to the
        // message area's top and to the parent's end (parent id 0), and inserts it ahead of the
        // child before flTopView.
        val parent = styleBannerParent ?: StyleBannerParentView(context).also {
            it.id = R.id.style_banner
            val params = ConstraintLayout.LayoutParams(getAppDimension(110), getAppDimension(180)).apply {
                topToTop = R.id.voice_room_message_ll
                endToEnd = 0
                marginEnd = getAppDimension(15)
            }
            it.layoutParams = params
            binding.root.addView(it, binding.root.indexOfChild(binding.flTopView) - 1, params)
        }
        // An initialised container keeps its banners and listeners, so repeat calls neither reload
        // it nor stack duplicate listeners.
        if (parent.mInit) {
            return
        }
        parent.setBanners(banners, dynamicBannerMap)
        val bannerLayoutListener = BannerLayoutListener(context)
        parent.addOnLayoutChangeListener(bannerLayoutListener)
        parent.addOnAttachStateChangeListener(BannerDetachListener(parent, bannerLayoutListener))
        parent.setOnTouchListener(BannerDragListener(parent, context, binding))
    }

    fun refreshDynamicBanners(binding: ActivityVoiceRoomBinding, dynamicBannerMap: Map<String, DynamicBannerBean>?) {
        if (dynamicBannerMap == null) {
            return
        }
        val styleBannerParent = binding.root.findViewById<StyleBannerParentView>(R.id.style_banner)
        styleBannerParent?.refreshBanners(dynamicBannerMap)
    }

    class BannerDetachListener(
        private val parent: StyleBannerParentView,
        private val bannerLayoutListener: View.OnLayoutChangeListener,
    ) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        /**
         * Unhooks the layout listener and then this listener; the touch listener stays set.
         */
        override fun onViewDetachedFromWindow(v: View) {
            parent.removeOnLayoutChangeListener(bannerLayoutListener)
            parent.removeOnAttachStateChangeListener(this)
        }
    }

    class BannerLayoutListener(private val context: Context) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
            oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            // Example: screen height 2000, bottom 600 and getAppDimension(55) of 150 give maxY
            // 1250; a larger translation is pulled back to 1250.
            if (bottom != oldBottom) {
                //布局bottom变化时更新maxY
                maxY = context.resources.displayMetrics.heightPixels - bottom - getAppDimension(55)
                if (v.translationY > maxY) {
                    v.translationY = maxY.toFloat()
                }
            }
        }
    }

    class BannerDragListener(
        private val parent: StyleBannerParentView,
        private val context: Context,
        private val binding: ActivityVoiceRoomBinding,
    ) :
        View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var startTranslationY = 0f
        private var startTranslationX = 0f
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // maxX 0 keeps the end-anchored view from moving right, minX lets its left edge
                // reach the 15 margin, minY stops its top at the status bar, maxY stops its bottom
                // at clBottom's top; e.g. left 800 and a 45-pixel margin give minX -755.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startTranslationY = parent.translationY
                    startTranslationX = parent.translationX

                    maxX = 0
                    minX = -(parent.left - getAppDimension(15))
                    minY = -(parent.top - StatusBarUtils.getStatusBarHeight(context))
                    maxY = binding.clBottom.top - parent.bottom
                }
                // Each axis moves only while its new value is in range; past a bound it holds its
                // last accepted value rather than snapping to the edge.
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.rawX - downX
                    val deltaY = event.rawY - downY
                    val translationX = startTranslationX + deltaX
                    if (translationX <= maxX && translationX >= minX) {
                        parent.translationX = startTranslationX + deltaX
                    }
                    val translationY = startTranslationY + deltaY
                    if (translationY <= maxY && translationY >= minY) {
                        parent.translationY = startTranslationY + deltaY
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    downX = 0f
                    downY = 0f
                }
            }
            // Consuming every event keeps the whole gesture on this view.
            return true
        }
    }
}
