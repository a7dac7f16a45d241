package app.voiceroom.seat.ui

import cn.lannenia.peanut.bean.room.blind.LocalBindSuccessBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.util.LinkedList

class SvgaParseCallback(
    private val bean: LocalBindSuccessBean,
    val svgaView: SVGAImageView,
    val svgaList: LinkedList<LocalBindSuccessBean>
) : SVGAParser.ParseCompletion {
    override fun onError() {
        // Moves on to the rest of the queue as if this item had finished playing.
        SvgaPlayCallback(this).onFinished()
    }

    /**
     * A completed parse sets up the play callback that goes on to the rest of the queue.
     */
    override fun onComplete(videoItem: SVGAVideoEntity) {
        val imageTextData = BlindSvgaHelper.buildBindSuccessData(bean)
        val svgaDrawable = SVGADrawable(videoItem, imageTextData)
        svgaView.setImageDrawable(svgaDrawable)
        // Starts playing from the first frame.
        svgaView.stepToFrame(0, true)
        // The play callback gets this instance so it can reach the shared queue and view.
        svgaView.callback = SvgaPlayCallback(this)
    }
}
