/*
 * Shows the number purchase dialog, passing the caller's bundle as its arguments and using the
 * fragment's simple class name as the tag.
 */
package pretty.buy.launcher

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import pretty.buy.ui.PrettyNumBuyFragment

object PrettyNumBuyLauncher {
    fun show(fragmentManager:FragmentManager,bundlePair:Bundle){
        PrettyNumBuyFragment().apply {
            arguments=bundlePair
        }.show(fragmentManager,PrettyNumBuyFragment::class.java.simpleName)
    }
}
