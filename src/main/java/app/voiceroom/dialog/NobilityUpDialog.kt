/*
 * Shows a full-screen, non-cancelable dialog for a noble level-up message built from a
 * NobilityUpMsgAttachment. The title comes from the attachment text, and each privilege image
 * becomes a banner page whose selection updates the privilege name and description. The level
 * picks an SVGA animation from assets. Views come from a lazily inflated binding that onCreateView
 * returns, and setupViews runs from onViewCreated, so the root view already exists when the banner
 * indicator is looked up. With no attachment the dialog dismisses itself before any view is
 * filled. The companion show() dismisses any dialog already registered under the class-name tag
 * before adding a new one.
 */
package app.voiceroom.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.custom.command.NobilityUpMsgAttachment
import cn.lannenia.peanut.bean.BannerBean

import app.core.common.DensityUtil
import app.util.KeyboardUtils
import app.base.dialog.BaseDialogFragment
import app.api.ApiUrls
import app.ui.binding.NobilityUpBinding
import app.deeplink.NavigationHelper
import app.base.widget.banner.loader.BannerLoader
import app.image.ImageLoaderHolder

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * 贵族升级对话框
 */
class NobilityUpDialog(
    private val attachment: NobilityUpMsgAttachment? = null
) : BaseDialogFragment() {

    /**
     * Inflated on first access, which happens in onCreateView; later accesses reuse the same
     * views.
     */
    private val binding: NobilityUpBinding by lazy {
        NobilityUpBinding.inflate(layoutInflater)
    }

    /**
     * onCreateView below returns the binding root, so no layout resource id is supplied here.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside touches no longer close the dialog, so the close image is the
        // user's way out.
        isCancelable = false
        setupViews()

        binding.closeImage.setOnClickListener {
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    private fun setupViews() {
        if (attachment == null) {
            dismissAllowingStateLoss()
            return
        }

        // 查看特权按钮
        binding.lookPrivilegeText.setOnClickListener {
            // A non-empty schema from the attachment wins; otherwise the fixed privilege web page
            // opens.
            NavigationHelper.openPath(if (attachment!!.schema.isNotEmpty()) attachment.schema else ApiUrls.Web.URL_NOBILITY_PRIVILEGE)
        }

        // 标题
        binding.nobilityTitleTv.text = attachment?.text

        // 设置Banner
        if (attachment != null && attachment.noble_privileges?.isNotEmpty() == true) {
            // Each privilege becomes one BannerBean holding a one-item image list. The beans keep
            // the order of noble_privileges, so a page index also indexes the privilege list.
            val images: MutableList<BannerBean> = ArrayList()
            for (privilege in attachment.noble_privileges) {
                val imageList = ArrayList<String>()
                imageList.add(privilege.image_url)
                val bannerBean = BannerBean()
                bannerBean.images = imageList
                images.add(bannerBean)
            }

            // The 9dp corner matches the radius BannerImageLoader gives each page view.
            KeyboardUtils.setRoundCorner(binding.banner, DensityUtil.dpToPx(context, 9f), R.color.trans)

            // view is the fragment's root, the binding root returned from onCreateView, so the
            // indicator can be looked up from it.
            val bannerView: View? = view
            bannerView?.apply {
                ((findViewById<View>(R.id.circleIndicator) as LinearLayout).layoutParams as? FrameLayout.LayoutParams)?.apply {
                    // Centers the indicator horizontally with a 7dp bottom margin. If its layout
                    // params are not FrameLayout params, the as? cast yields null and nothing
                    // changes.
                    gravity = Gravity.CENTER_HORIZONTAL
                    marginEnd = 0
                    bottomMargin = DensityUtil.dpToPx(context, 7)
                }
            }

            binding.banner.setImages(images)
            binding.banner.setImageLoader(BannerImageLoader())
            binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Page 0 shows noble_privileges[0].name and desc, page 1 the second entry, and
                    // so on.
                    attachment.noble_privileges[position].let { noblePrivilege ->
                        binding.nobilityTitleHintTv.text = noblePrivilege.name
                        binding.nobilityContentTxt.text = noblePrivilege.desc
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            binding.banner.start()
        }

        // attachment is non-null here because the null case returned early. A non-empty level
        // shows the SVGA view and its background; an empty level hides both.
        if (attachment!!.level.isNotEmpty()) {
            binding.nobilitySvga.visibility = View.VISIBLE
            binding.iconBgIv.visibility = View.VISIBLE
            binding.nobilitySvga.loops = -1;
            // Playback starts in onComplete after decoding. onError does nothing, so a failed
            // decode leaves the view without an SVGA drawable.
            SVGAParser.shareParser().decodeFromAssets(
                getSvgaFileName(attachment.level),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val svgaDrawable = SVGADrawable(videoItem)
                        binding.nobilitySvga.setImageDrawable(svgaDrawable)
                        binding.nobilitySvga.startAnimation()
                    }

                    override fun onError() {
                    }

                },
                null
            )
        } else {
            binding.nobilitySvga.visibility = View.GONE
            binding.iconBgIv.visibility = View.GONE
        }

        binding.lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // INVISIBLE keeps the lottie view's layout space after its animation ends, unlike
                // GONE.
                binding.lottie.visibility = View.INVISIBLE
            }
        })
    }

    fun getSvgaFileName(level: String?): String {
        // Maps a level code to its SVGA asset name, e.g. "DUKE" gives "noble_level_duke.svga". A
        // null or unknown code gives an empty name.
        return when (level) {
            "KNIGHT" -> "noble_level_knight.svga"
            "VISCOUNT" -> "noble_level_viscount.svga"
            "DUKE" -> "noble_level_duke.svga"
            "EARL" -> "noble_level_earl.svga"
            "KING" -> "noble_level_king.svga"
            "MARQUIS" -> "noble_level_marquis.svga"
            "MONARCH" -> "noble_level_monarch.svga"
            else -> ""
        }
    }

    override fun configureWindow(params: WindowManager.LayoutParams) {
        super.configureWindow(params)
        // Stretches the window to the full screen size and centers it.
        params.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }
    }

    private class BannerImageLoader : BannerLoader<NetImageView> {
        override fun display(context: Context, path: Any, margin: Boolean, imageView: NetImageView) {
            // path is cast to String, so each banner image must be a String URL. An empty one
            // shows the color_d8d8d8 resource instead of loading.
            if ((path as String).isNotEmpty()) {
                ImageLoaderHolder.getInstance().load(context, imageView, path)
            } else {
                imageView.setImageResource(R.color.color_d8d8d8)
            }
        }

        override fun createView(context: Context, bannerBean: Any): RoundedImageView {
            // Each page is a center-cropped RoundedImageView with a 9dp radius.
            val imageView = RoundedImageView(context)
            imageView.setRadius(DensityUtil.dpToPx(context, 9f))
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return imageView
        }
    }

    companion object NobilityUpDialogLauncher {
        fun show(mNobilityUpMsgAttachment: NobilityUpMsgAttachment, mFragmentManager: FragmentManager) {
            (mFragmentManager.findFragmentByTag(NobilityUpDialog::class.java.name) as? NobilityUpDialog)?.dismissAllowingStateLoss()
            val dialog = NobilityUpDialog(mNobilityUpMsgAttachment)
            // An exception thrown by dialog.show is printed and swallowed instead of reaching the
            // caller.
            try {
                dialog.show(mFragmentManager, NobilityUpDialog::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
