/*
 * Hosts MedalWallFragment with the base title bar and fake status bar both off, and passes the
 * targetUid extra as a fragment argument. When the extra is absent, the fragment receives 0.
 */
package cn.lannenia.peanut.module.user.medal

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import medal.wall.ui.MedalWallFragment
import cn.lannenia.peanut.module.main.BaseFragmentActivity

class MedalWallActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment {

        val fragment = MedalWallFragment()

        fragment.arguments = bundleOf(Pair("targetUid", intent.getLongExtra("targetUid", 0L)))

        return fragment
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }
}
