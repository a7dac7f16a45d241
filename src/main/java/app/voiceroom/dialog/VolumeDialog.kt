/*
 * Shows a small centered dialog with a seek bar that reads and sets the MusicPlayer volume.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import app.voiceroom.ui.MusicPlayer
import app.base.dialog.BaseDialogFragment
import cn.mgg.planet.R

class VolumeDialog : BaseDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_music_volue
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Progress is set before the listener is attached, so showing the current volume does not
        // call setVolume.
        requireView().findViewById<SeekBar>(R.id.volume_seek).progress =
                MusicPlayer.volume
        requireView().findViewById<SeekBar>(R.id.volume_seek)
                .setOnSeekBarChangeListener(VolumeSeekListener())
    }

    /**
     * A nested class rather than an inner one, so it keeps no reference to the dialog.
     */
    class VolumeSeekListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Every change, whether it comes from the user or from code, goes straight to
            // MusicPlayer.setVolume.
            MusicPlayer.setVolume(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }
}
