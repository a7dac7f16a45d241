/*
 * Starts the given video view playing as soon as its media has been prepared.
 */
package app.message.smallnote

import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.devbrackets.android.exomedia.listener.OnPreparedListener

internal class VideoPreparedListener(private val videoView: VideoView) : OnPreparedListener {
    override fun onPrepared() {
        videoView.start()
    }
}
