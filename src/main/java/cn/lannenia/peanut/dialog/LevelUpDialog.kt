/*
 * Shows a full-screen level-up card built from a LevelUpMsgAttachment. showLevelUp fills the views
 * and then calls show itself, which runs onCreate to attach the layout and wire the close button.
 * Because it is not cancelable, the card closes only through the close button or the privilege
 * link.
 */
package cn.lannenia.peanut.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.ui.binding.DialogLevelUpBinding
import app.deeplink.NavigationHelper
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.lannenia.im.custom.command.LevelUpMsgAttachment
import app.svga.args.RouteArgs

/**
 * 升级弹窗
 */

class LevelUpDialog(context: Context) : AbsBaseDialog(context) {
    /**
     * Inflated at construction, so showLevelUp can fill the views before show triggers onCreate.
     */
    private val binding: DialogLevelUpBinding = DialogLevelUpBinding.inflate(layoutInflater)

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
    }

    fun showLevelUp(bean: LevelUpMsgAttachment) {
        // All three texts are required; if any is null or blank the card is never shown and
        // dismiss is called instead.
        if (bean.title.isNullOrBlank() || bean.content.isNullOrBlank() || bean.text.isNullOrBlank()) {
            dismiss()
            return
        }
        ImageLoaderHolder.getInstance().loadSimple(context, binding.iconImg, bean.icon)
        // Title and text are joined with no separator, e.g. "Level " and "5" give "Level 5".
        binding.titleTxt.text = bean.title + bean.text
        binding.contentTxt.text = bean.content
        binding.privilegeTxt.setOnClickListener {
            NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(bean.scheme_url))
            dismiss()
        }
        // Hides the animation view once it finishes; a new listener is added on every call.
        binding.lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.lottie.visibility = View.INVISIBLE
            }
        })

        // The unlock row appears only when both its text and its image are non-empty.
        if (bean.unlockContent.isNullOrEmpty() || bean.unlockImage.isNullOrEmpty()) {
            binding.areaUnlock.visibility = View.GONE
        } else {
            binding.areaUnlock.visibility = View.VISIBLE
            binding.unlockTv.text = bean.unlockContent
            ImageLoaderHolder.getInstance().load(
                context, binding.unlockIconIv, bean.unlockImage,
                ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER)
            )
        }

        show()
    }


}
