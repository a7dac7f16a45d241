/*
 * Hosts BuyVipFragment as a child inside a full-screen dialog that slides in from the bottom. The
 * dialog closes itself when that child calls dismiss through DismissListener. The show helper
 * stores the position tag in the dialog's arguments, and onViewCreated passes those arguments on
 * to the child, which reads the same "position" key.
 */
package app.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.mgg.planet.R

class VipContainerFragment : DialogFragment(), DismissListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_vip_fragment_container, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dialog style with the bottom slide animation
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    override fun onStart() {
        super.onStart()
        // stretch the dialog window over the whole screen
        val window = dialog?.window
        // The window exists only once the dialog has been created, so the size is applied in
        // onStart and skipped if the window is missing.
        if (null != window) {
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
        }
    }

    /**
     * dismissAllowingStateLoss does not throw when the close request comes after the host has
     * saved its state.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // host the purchase page and pass this dialog's arguments on to it
        val fragment = childFragmentManager.beginTransaction()
        val buyVipFragment = BuyVipFragment()
        buyVipFragment.setPayListener(this)
        // When the child has no arguments, it receives this dialog's bundle itself; otherwise this
        // dialog's entries are merged into the child's own bundle.
        val args = buyVipFragment.arguments
        if (args == null) {
            buyVipFragment.arguments = arguments
        } else {
            args.putAll(arguments)
        }
        fragment.replace(R.id.view_group_container, buyVipFragment)
        fragment.commit()
    }

    companion object {
        /**
         * Any exception thrown while building or showing the dialog is printed and swallowed, so
         * the caller never sees it.
         */
        fun show(fragmentManager: FragmentManager, posTag: String) {
            try {
                val fragment = VipContainerFragment()
                val bundle = Bundle()
                // The tag is stored under the key that BuyVipFragment.bindGoods reads.
                bundle.putString("position", posTag)
                fragment.arguments = bundle
                fragment.show(fragmentManager, VipContainerFragment::class.java.simpleName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
