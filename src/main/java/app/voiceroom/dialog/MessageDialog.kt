/*
 * Shows a dialog that slides in from the bottom, takes three quarters of the screen height and
 * hosts a MessageFragment in its container view, created with the voice_room argument set to true.
 */
package app.voiceroom.dialog

import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.base.dialog.BaseDialogFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.message.MessageFragment

class MessageDialog : BaseDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_layout_message
    }

    override fun getTheme(): Int {
        return R.style.dialog_bottom_anim
    }

    override fun configureWindow(attributes: WindowManager.LayoutParams) {
        super.configureWindow(attributes)
        // Multiplies before dividing so integer division loses less; for example, 2400 px gives
        // 1800.
        attributes.height = resources.displayMetrics.heightPixels * 3 / 4
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the child fragment manager restores the fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState != null) return
        val fragment = MessageFragment()
        fragment.arguments = bundleOf("voice_room" to true)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.container, fragment)
        fragmentTransaction.commit()
    }
}
