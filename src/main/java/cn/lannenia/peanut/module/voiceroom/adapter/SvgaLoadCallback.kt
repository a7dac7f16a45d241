/*
 * Parse callback that puts a decoded SVGA animation into the given view and starts playing it. A
 * parse error leaves the view unchanged.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaLoadCallback(private val view: SVGAImageView) :
    SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        view.setImageDrawable(SVGADrawable(videoItem))
        view.startAnimation()
    }

    override fun onError() {}
}
