/*
 * Routed screen with no title bar and no fake status bar that passes the uid from its intent to
 * GuardListFragment.
 */
package cn.lannenia.peanut.module.user

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserManager
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/me/gurad_list")
class GuardListActivity : BaseFragmentActivity() {
    private var userId: Long = 0
    private var isSelf = false

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        userId = intent.getLongExtra("uid", 0)
        // Whether the uid belongs to the current user is written back to the intent as is_myself,
        // where any later reader of this activity's intent can find it.
        isSelf = userId == UserManager.getCurrentUserId()
        intent.putExtra("is_myself", isSelf)
        bundle.putLong("uid", userId)
        val fragment = GuardListFragment()
        fragment.arguments = bundle
        return fragment
    }
}
