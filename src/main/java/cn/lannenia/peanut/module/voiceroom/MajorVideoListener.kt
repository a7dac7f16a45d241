/*
 * Receives the result of an SVGA parse for the major image view. On error the view is hidden. On
 * success the view is shown and plays the parsed animation, and a tap opens the first banner's
 * deep link.
 */
package cn.lannenia.peanut.module.voiceroom

import android.view.View
import app.deeplink.DeepLinkRouter
import cn.lannenia.peanut.bean.BannerBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class MajorVideoListener(
    private val list: ArrayList<BannerBean>,
    private val activity: VoiceRoomActivity
) : SVGAParser.ParseCompletion {
    override fun onError() {
        activity.mBinding.majorImg.visibility = View.GONE
    }

    override fun onComplete(videoItem: SVGAVideoEntity) {
        activity.mBinding.majorImg.visibility = View.VISIBLE
        val svgaDrawable = SVGADrawable(videoItem)
        activity.mBinding.majorImg.setImageDrawable(svgaDrawable)
        activity.mBinding.majorImg.startAnimation()
        // list[0] is read at tap time, so the banner list must not be empty when the view is
        // tapped.
        activity.mBinding.majorImg.setOnClickListener {
            DeepLinkRouter.handleLink(list[0].link, null)
        }
    }

}
