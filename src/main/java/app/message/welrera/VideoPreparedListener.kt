package app.message.welrera

import com.devbrackets.android.exomedia.ui.widget.VideoView
import h.f.a.a.g.d_2

/**
 * Keeps the view so the prepared callback can call back into it; set in initVideo.
 */
internal class VideoPreparedListener(private val videoView: VideoView) : d_2 {
    override fun onPrepared() {
        videoView.f()
    }
}
