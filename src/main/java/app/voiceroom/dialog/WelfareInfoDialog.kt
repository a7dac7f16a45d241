/*
 * A centered dialog that plays a welfare offer read from the "welfareInfo" parcelable argument.
 * Two SVGA animations are decoded from the response's URLs: the button animation starts as soon as
 * it loads, while the opening animation is only loaded into imageSvga. Tapping the button hides
 * it, shows imageSvga and plays that animation. When it finishes, the callback opens
 * WelfarePayDialog with the same response and closes this dialog. A failed decode of either file
 * also closes the dialog, and view and click events go to EventTracker.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.common.ui.setTurntableShown
import app.base.dialog.BaseDialogFragment
import app.core.common.stat.EventTracker
import app.ui.binding.DialogWelfareInfoBinding
import cn.mgg.planet.R
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.peanut.bean.WelfareInfoResponse
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class WelfareInfoDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and used by every later step.
     */
    lateinit var mBinding: DialogWelfareInfoBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogWelfareInfoBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.trackView(context, -13, 30)
        val welfareInfoResponse: WelfareInfoResponse? =
            arguments?.getParcelable("welfareInfo")
        // With no argument no animation loads and imageSvga gets no callback, but the button and
        // close listeners below are still set. URL throws MalformedURLException for a string that
        // is not a valid URL.
        welfareInfoResponse?.let { it ->
            SVGAParser.shareParser().decodeFromURL(URL(it.button_image),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        mBinding.buttonSvga.setImageDrawable(drawable)
                        mBinding.buttonSvga.startAnimation()
                    }

                    override fun onError() {
                        // The decode result can arrive after the fragment's state is saved, when a
                        // plain dismiss would throw; dismissAllowingStateLoss does not.
                        dismissAllowingStateLoss()
                    }
                })

            SVGAParser.shareParser().decodeFromURL(URL(it.image),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        // Only loaded, not started; playback starts from the button click below.
                        mBinding.imageSvga.setImageDrawable(drawable)
                    }

                    override fun onError() {
                        dismissAllowingStateLoss()
                    }
                })

            // The callback is set before any playback, so the end of the opening animation always
            // leads to the pay dialog.
            mBinding.imageSvga.setCallback(object : SVGACallback {
                // When the opening animation ends, continue to the pay dialog
                override fun onFinished() {
                    // The same response object moves on to the pay dialog under the same
                    // "welfareInfo" key.
                    DialogManager.show(
                        requireActivity(),
                        WelfarePayDialog::class.java,
                        bundleOf(Pair("welfareInfo", it))
                    )
                    dismissAllowingStateLoss()
                }

                override fun onPause() {
                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }
            })
        }
        mBinding.buttonSvga.setOnClickListener {
            EventTracker.trackClick(context, -711, 25)
            setTurntableShown()
            // Swapping visibility replaces the button with the opening animation in place.
            mBinding.buttonSvga.visibility = View.GONE
            mBinding.imageSvga.visibility = View.VISIBLE
            mBinding.imageSvga.startAnimation()
        }
        mBinding.closeImg.setOnClickListener { dismiss() }
        EventTracker.trackView(context, -711, 25)
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Centers the dialog in the window.
        attributes.gravity = Gravity.CENTER
    }
    override fun getLayoutResId(): Int {
        return R.layout.dialog_welfare_info

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
