package app.lantaren.seat.ui

import android.view.View
import app.svga.callback.SvgaCallbackAdapter

class SvgaPlayCallback(private val parent: SvgaParseCallback): SvgaCallbackAdapter() {
    override fun c() {
    }

    override fun a() {
        super.a()
        // Plays the next queued item, or hides the view once the queue is empty.
        if (parent.svgaList.size > 0) {
            BlindSvgaHelper.playBlindSvgaQueue(parent.svgaList, parent.svgaView)
        } else {
            parent.svgaView.visibility = View.GONE
        }
    }
}
