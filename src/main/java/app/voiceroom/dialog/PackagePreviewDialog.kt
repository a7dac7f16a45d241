package app.voiceroom.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.svga.SvgaDialogManager
import app.core.common.DensityUtil
import app.ui.binding.DialogPreviewPackageBinding
import app.ui.binding.LayoutPreviewAvatarDressBinding
import app.ui.binding.LayoutPreviewDefaultBinding
import app.ui.binding.LayoutPreviewMikeHaloBinding
import app.ui.binding.LayoutPreviewSvgaBinding
import app.ui.binding.LayoutPreviewTlBinding
import app.base.dialog.BaseDialogFragment
import app.ui.span.ImageSpanUtils
import cn.mgg.planet.R
import cn.lannenia.common.bean.SVGADialogBean
import cn.lannenia.peanut.bean.PackageBean

/**
 * Bottom-sheet style dialog that previews one PackageBean read from the "object" argument, with a
 * preview view chosen by data_type. The right button reports onCheck(null) and the left reports
 * onReset.
 */
class PackagePreviewDialog : BaseDialogFragment() {
    open class PreviewDialogAlias : EmptyCallback()

    private var dialogListener: PageCallback? = null
    private var viewBinding: DialogPreviewPackageBinding? = null
    private var svgaAnimator: SvgaDialogManager? = null

    override fun getTheme(): Int {
        return R.style.dialog_bottom_anim
    }

    fun setListener(dialogListener: PageCallback) {
        this.dialogListener = dialogListener
    }

    // ensureSvgaAnimator 在首次需要时创建 svga 播放器。
    private fun ensureSvgaAnimator() {
        // Created on first tap and reused for later taps. It needs viewBinding, so it must not be
        // called before onCreateView.
        if (svgaAnimator == null) {
            svgaAnimator = SvgaDialogManager(requireContext(), viewBinding!!.svgaParent, false)
        }
    }

    // createPreviewView 根据 data_type 返回预览视图。
    private fun createPreviewView(bean: PackageBean): View {
        // HOME_PLUS and INCOME_ANIMATION share the tap-to-play svga preview. Any other or null
        // data_type falls through to the default image preview.
        when (bean.data_type) {
            "AVATAR_DRESS" -> {
                return createAvatarDressPreview(bean)
            }

            "TAIL_LIGHT" -> {
                return createTailLightPreview(bean)
            }

            "MIKE_HALO" -> {
                return createMikeHaloPreview(bean)
            }

            "HOME_PLUS" -> {
                return createSvgaPreview(bean)
            }

            "INCOME_ANIMATION" -> {
                return createSvgaPreview(bean)
            }

            else -> {
                return createDefaultPreview(bean)
            }
        }
    }

    // createAvatarDressPreview 用于构建头像装扮预览视图，复用 AvatarView 展示动画。
    private fun createAvatarDressPreview(bean: PackageBean): View {
        val avatarBinding =
            LayoutPreviewAvatarDressBinding.bind(layoutInflater.inflate(R.layout.layout_preview_avatar_dress, null))
        // svga_anim_url is preferred. icon_url is used only when svga_anim_url is null or empty.
        avatarBinding.av.showAvatar(
            UserManager.getAvatar(),
            if (bean.svga_anim_url.isNullOrEmpty()) bean.icon_url else bean.svga_anim_url
        )
        return avatarBinding.root
    }

    // createTailLightPreview 用于构建尾灯预览视图。
    private fun createTailLightPreview(bean: PackageBean): View {
        val itemBinding = LayoutPreviewTlBinding.bind(layoutInflater.inflate(R.layout.layout_preview_tl, null))
        ImageLoaderHolder.getInstance().loadSimple(requireContext(), itemBinding.avatarView, UserManager.getAvatar())
        itemBinding.nickTv.text = UserManager.getNickName()
        val spannableString = SpannableString("Hi，大家好 [${bean.svga_anim_url}]")
        ImageSpanUtils.loadImages(
            requireContext(),
            itemBinding.contentTv,
            true,
            spannableString,
            DensityUtil.dp2px(
                requireContext(),
                try {
                    // A null width, or one that throws while converting, falls back to 16 dp. The
                    // same rule applies to height below.
                    bean.width?.toFloat() ?: 16f
                } catch (e: Exception) {
                    16f
                }
            ),
            DensityUtil.dp2px(
                requireContext(),
                try {
                    bean.height?.toFloat() ?: 16f
                } catch (e: Exception) {
                    16f
                }
            )
        )
        itemBinding.contentTv.text = spannableString
        return itemBinding.root
    }

    // createMikeHaloPreview 用于构建麦位光环预览视图。
    private fun createMikeHaloPreview(bean: PackageBean): View {
        val mikeBinding = LayoutPreviewMikeHaloBinding.bind(layoutInflater.inflate(R.layout.layout_preview_mike_halo, null))
        mikeBinding.avatarView.showAvatar(UserManager.getAvatar())
        ImageLoaderHolder.getInstance().loadSimple(requireContext(), mikeBinding.mikeView, bean.svga_anim_url)
        return mikeBinding.root
    }

    // createSvgaPreview 用于构建 svga 动画预览视图。
    private fun createSvgaPreview(bean: PackageBean): View {
        val previewBinding = LayoutPreviewSvgaBinding.bind(layoutInflater.inflate(R.layout.layout_preview_svga, null))
        ImageLoaderHolder.getInstance().loadSimple(requireContext(), previewBinding.iconView, bean.icon_url)
        // The animation is not played on open, only when the preview image is tapped.
        previewBinding.clickPreviewImage.setOnClickListener {
            ensureSvgaAnimator()
            svgaAnimator!!.show(
                SVGADialogBean(bean.svga_anim_url, ImageView.ScaleType.FIT_CENTER)
            )
        }
        return previewBinding.root
    }

    // createDefaultPreview 用于构建默认预览视图。
    private fun createDefaultPreview(bean: PackageBean): View {
        val propsBinding = LayoutPreviewDefaultBinding.bind(
            layoutInflater.inflate(
                R.layout.layout_preview_default,
                null
            )
        )
        // Both loads in this block share these FIT_XY options. When bg_icon is set it fills iconIv
        // and icon_url goes to iconGifPropsIv on top of it.
        with(ImageLoader.ImageOptions.defaults()) {
            withScaleType(ImageView.ScaleType.FIT_XY,)
            if (bean.bg_icon.isNullOrEmpty()) {
                ImageLoaderHolder.getInstance().load(context, propsBinding.iconIv, bean.icon_url, this)
            } else {
                ImageLoaderHolder.getInstance().load(context, propsBinding.iconIv, bean.bg_icon, this)
                ImageLoaderHolder.getInstance().load(context, propsBinding.iconGifPropsIv, bean.icon_url, this)
            }
            // The status tag image is loaded only for a non-zero price. A zero price leaves
            // topTagIv without an image.
            if (bean.price != 0)
                ImageLoaderHolder.getInstance().load(
                    requireContext(), propsBinding.topTagIv, bean.status_tag, ImageLoader.ImageOptions(
                        0, 0, ImageView.ScaleType.FIT_CENTER
                    )
                )
        }
        return propsBinding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        viewBinding = DialogPreviewPackageBinding.inflate(inflater)
        return viewBinding!!.root
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // The window fills the screen height, so tapping the area above the content (topSpace)
        // closes the dialog.
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no bean under "object", the views stay unfilled and no preview is
        // added.
        val arguments = arguments ?: return
        val packageBean = arguments.getParcelable<PackageBean>("object") ?: return
        with(viewBinding!!) {
            topSpace.setOnClickListener { dismiss() }
            noTv.text = packageBean.operate_btn_tip_left
            yesTv.text = packageBean.operate_btn_tip
            // subContentTv is hidden when desc is null or empty.
            packageBean.desc.let {
                if (!it.isNullOrEmpty()) {
                    subContentTv.isVisible = true
                    subContentTv.text = packageBean.desc
                } else {
                    subContentTv.isGone = true
                }
            }

            noTv.setOnClickListener {
                // Both buttons dismiss even when no listener has been set.
                dialogListener?.onReset()
                dismiss()
            }
            yesTv.setOnClickListener {
                dialogListener?.onCheck(null)
                dismiss()
            }
            nameTv.text = packageBean.name
            countTv.text = getString(R.string.count_holder, packageBean.amount)
            outDateTv.text = packageBean.expire_tip
            if (!packageBean.expire_color.isNullOrEmpty()) {
                try {
                    // Color.parseColor throws on an unrecognised string. The exception is
                    // swallowed so the default text colour stays.
                    outDateTv.setTextColor(Color.parseColor(packageBean.expire_color))
                } catch (e: Exception) {

                }
            }
            previewView.addView(createPreviewView(packageBean))
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any queued svga playback once the view is gone.
        svgaAnimator?.clearQueue()
    }

    companion object {
        // show 方法是对外暴露的显示方法。
        fun show(fragmentManager: FragmentManager, packageBean: PackageBean): PackagePreviewDialog {
            return PackagePreviewDialog().apply {
                val bundle = Bundle().apply {
                    // The key must match the one read in onViewCreated.
                    putParcelable("object", packageBean)
                }
                arguments = bundle
                show(
                    fragmentManager,
                    PackagePreviewDialog::class.simpleName
                )
            }
        }
    }
}
