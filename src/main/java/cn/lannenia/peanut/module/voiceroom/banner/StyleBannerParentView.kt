/*
 * Hosts a multi-style auto-scrolling banner. Each BannerBean becomes an AStyleView chosen by the
 * dynamic data's banner_style, and all pages share one fold state. setBanners must run first: it
 * stores the dynamic map in a view tag, wires the loader, click and page listeners, starts the
 * banner and hooks the fold button. The fold button toggles a Boolean tag, resizes this view and
 * broadcasts the new state through a shared Observable that every created page observes.
 * refreshBanners later swaps the dynamic map and rebinds the pages already present without
 * rebuilding them.
 */
package cn.lannenia.peanut.module.voiceroom.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.base.widget.banner.listener.BannerListener
import app.base.widget.banner.loader.BannerLoader
import app.core.common.stat.EventTracker
import app.ui.binding.LayoutStyleBannerBinding
import app.deeplink.DeepLinkRouter
import app.common.ui.getAppDimension
import cn.mgg.planet.R
import cn.lannenia.base.view.banner.view.BannerViewPager
import cn.lannenia.im.bean.keep.DynamicBannerBean
import cn.lannenia.peanut.bean.BannerBean
import java.util.Observable
import kotlin.math.abs

class StyleBannerParentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutStyleBannerBinding = LayoutStyleBannerBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    private var downX = 0
    private var downY = 0
    /**
     * Kept so that onInterceptTouchEvent can pass ACTION_DOWN on to the caller's listener.
     */
    private var touchListener: OnTouchListener? = null

    override fun setOnTouchListener(listener: OnTouchListener?) {
        super.setOnTouchListener(listener)
        touchListener = listener
    }

    var mInit = false

    // 每次通知前先标记已变更，保证观察者都能收到
    class ChangeNotifyingObservable : Observable() {
        override fun notifyObservers(arg: Any?) {
            setChanged()
            return super.notifyObservers(arg)
        }
    }

    /**
     * Held in a view tag rather than a field. Keys are banner ids as strings, and a missing tag or
     * one that is not a map reads as null.
     */
    private var allDynamicBanner: Map<String, DynamicBannerBean>?
        get() {
            return getTag(R.id.fold_banner_all_data) as? MutableMap<String, DynamicBannerBean>
        }
        set(value) {
            setTag(R.id.fold_banner_all_data, value)
        }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        var isIntercept = false
        val y = ev.rawY.toInt()
        val x = ev.rawX.toInt()

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = y
                downX = x
                // From this method, only the down event is passed to the stored listener.
                touchListener?.onTouch(this, ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // 纵向位移大于横向位移时拦截
                val absDy = y - downY
                val absDx = x - downX
                // For example, dx 5 and dy 20 intercepts and takes the drag away from the banner
                // pager; equal distances do not intercept.
                isIntercept = abs(absDx) < abs(absDy)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                downY = 0
                downX = 0
            }
            else -> {
            }
        }
        return isIntercept
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setBanners(adList: ArrayList<BannerBean>, allDynamic: Map<String, DynamicBannerBean>?) {
        mInit = true
        allDynamicBanner = allDynamic
        binding.multipleStyleBanner.setInterval(6)
        binding.multipleStyleBanner.setImages(adList)

        // The Observable is reused through a tag across calls. Its old observers are cleared so
        // that pages from an earlier setBanners no longer receive fold changes.
        val observable = (getTag(R.id.fold_banner_observable) as? Observable)
            ?: ChangeNotifyingObservable().also { setTag(R.id.fold_banner_observable, it) }
        observable.deleteObservers()

        binding.multipleStyleBanner.setImageLoader(object : BannerLoader<View> {
            override fun createView(context: Context, bannerBean: Any): View {
                // An item that is not a BannerBean is looked up under key "0". When there is no
                // dynamic entry, the style is null and style 1 is used.
                val style = (bannerBean as? BannerBean).let { allDynamicBanner?.get((it?.id ?: 0L).toString())?.banner_style }
                return AStyleView.create(context, style).apply {
                    // Each new page registers with the shared Observable so that fold toggles
                    // reach it.
                    observable.addObserver(this)
                }
            }

            // The banner shows each page it adds through display: binds data only to pages that
            // are AStyleView and carry a BannerBean.
            override fun display(context: Context, path: Any, b: Boolean, imageView: View) {
                val banner = path as? BannerBean
                if (banner != null && imageView is AStyleView) {
                    imageView.bindBanner(banner, allDynamicBanner?.get(banner.id.toString()))
                }
            }
        })

        binding.multipleStyleBanner.setBannerListener(object : BannerListener {
            override fun onBannerClick(position: Int) {
                try {
                    // An out-of-range position, or an exception from tracking or routing, is
                    // caught and dropped.
                    val it = adList[position]
                    EventTracker.trackClick(context, it.id, 21)
                    DeepLinkRouter.handleLink(it.link, null)
                } catch (e: Exception) {
                }
            }
        })

        binding.multipleStyleBanner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                try {
                    val it = adList[position]
                    EventTracker.trackShow(context, it.id, 21)
                } catch (e: Exception) {
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        binding.multipleStyleBanner.start()

        binding.foldView.setOnClickListener {
            val fold = getTag(R.id.fold_banner_status) as? Boolean ?: false
            // The state is read before toggling. When it is folded (true), the view grows to the
            // 180 dimension; otherwise it shrinks to 30. The first click starts from false, so it
            // shrinks to 30 and the pages hide their fold views.
            layoutParams.height = getAppDimension(if (fold) 180 else 30)
            val isFold = !fold
            binding.apply {
                foldIv.isSelected = isFold
                setTag(R.id.fold_banner_status, isFold)
                observable.notifyObservers(isFold)
            }
        }
    }

    fun refreshBanners(dynamicBanner: Map<String, DynamicBannerBean>) {
        allDynamicBanner = dynamicBanner
        // Rebinds only those children of the inner pager whose banner_view_tag holds a BannerBean;
        // other children are left as they are.
        val viewPager = binding.multipleStyleBanner.findViewById<BannerViewPager>(R.id.bannerViewPager)
        viewPager.apply {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                child.apply {
                    val tag = getTag(R.id.banner_view_tag)
                    if (tag is BannerBean && child is AStyleView) {
                        child.bindBanner(tag, allDynamicBanner?.get(tag.id.toString()))
                    }
                }
            }
        }
    }

    companion object
}
