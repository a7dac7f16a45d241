/*
 * Starts playback on the given video view as soon as the video reports it is prepared.
 */
package cn.lannenia.peanut.module.voiceroom

import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView

class VideoPreparedListener(private val videoView: VideoView) : OnPreparedListener {
    override fun onPrepared() {
        // Called only once preparation finishes, so playback begins with the video ready.
        videoView.start()
    }
}
