/*
 * Packs dialog arguments into a Bundle under fixed string keys, and shows a DialogFragment looked
 * up by class name through the fragment manager's factory.
 */
package app.voiceroom.dialog

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogLauncher {
    fun createArgs(type: Int, content: String?, maxLen: Int): Bundle {
        // Title and button text are stored as null, so the Bundle still carries those keys.
        return buildArgs(type, content, maxLen, null, null)
    }
    fun buildArgs(
        type: Int, content: String?, maxLen: Int,
        title: String?, button: String?
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("content", content)
        bundle.putInt("type", type)
        bundle.putInt("max_length", maxLen)
        bundle.putString("title", title)
        bundle.putString("button_text", button)
        return bundle
    }


    fun showDialogFragment(
        context: Context,
        fragmentManager: FragmentManager,
        className: String,
        args: Bundle?
    ) {
        try {
            // The class is loaded without running its initializers, and only DialogFragment
            // subclasses are shown; other classes are skipped silently, and lookup or
            // instantiation failures are printed and swallowed.
            if (DialogFragment::class.java.isAssignableFrom(Class.forName(className, false, context.classLoader))) {
                val fragment = fragmentManager.fragmentFactory.instantiate(context.classLoader, className) as DialogFragment
                fragment.arguments = args
                fragment.show(fragmentManager, className)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
