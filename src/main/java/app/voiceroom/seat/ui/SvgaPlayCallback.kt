/*
 * Moves the SVGA queue on when an animation ends. It plays the next item from the parent's shared
 * list, or hides the view once the list is empty; parse errors also route here.
 */
package app.voiceroom.seat.ui

import android.view.View

class SvgaPlayCallback(private val parent: SvgaParseCallback): app.svga.callback.SvgaPlayCallback() {
    override fun onPause() {
    }

    override fun onFinished() {
        super.onFinished()
        // Checking size before calling back keeps playBlindSvgaQueue from returning silently and
        // leaving the view visible.
        if (parent.svgaList.size > 0) {
            BlindSvgaHelper.playBlindSvgaQueue(parent.svgaList, parent.svgaView)
        } else {
            parent.svgaView.visibility = View.GONE
        }
    }

    override fun onQueueEmpty() {
    }
}
