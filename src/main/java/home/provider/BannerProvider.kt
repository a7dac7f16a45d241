/*
 * Binds a banner row of the multi-type home list. The RoomBean's ad_list becomes the carousel's
 * images, each drawn by a rounded, center-cropped image view. A tap on an ad records a click event
 * and opens its link. viewType 0 picks this provider for matching items.
 */
package home.provider

import android.content.Context
import android.widget.ImageView
import app.core.common.stat.EventTracker
import app.base.widget.banner.listener.BannerListener
import app.base.widget.banner.loader.BannerLoader
import app.common.ui.getAppDimension
import app.deeplink.DeepLinkRouter
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.view.banner.Banner
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class BannerProvider : BaseItemProvider<RoomBean, BaseViewHolder>() {

    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.layout_home_banner
    }

    override fun convert(helper: BaseViewHolder, bean: RoomBean?, position: Int) {
        bean ?: return
        val banner = helper.getView<Banner>(R.id.home_banner)
        // Each bind installs a new loader and click listener before start(), so a recycled holder
        // shows this bean's ads.
        banner.setImages(bean.ad_list)
        banner.setImageLoader(BannerImageLoader())
        banner.setBannerListener(object : BannerListener {
            override fun onBannerClick(position: Int) {
                // Position indexes ad_list; a null list or null entry makes the click do nothing.
                bean.ad_list?.get(position)?.apply {
                    EventTracker.trackClick(mContext, id, 26)
                    DeepLinkRouter.handleLink(link, null)
                }
            }
        })
        banner.start()
    }

    class BannerImageLoader : BannerLoader<NetImageView> {
        override fun createView(context: Context?, path: Any?): NetImageView {
            return RoundedImageView(context).apply {
                setRadius(getAppDimension(12))
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }

        /**
         * Images are loaded here, not in createView, which ignores the path and only builds the
         * rounded view.
         */
        override fun display(context: Context, path: Any, flag: Boolean, imageView: NetImageView) {
            ImageLoaderHolder.getInstance().load(context, imageView, path)
        }
    }
}
