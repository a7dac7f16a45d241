/*
 * Routed screen that reads the target uid from the launching intent and hands it to
 * GarageListFragment through its arguments bundle. It shows a title bar whose text is picked
 * according to whether the uid is the current user's.
 */
package cn.lannenia.peanut.module.user

import android.os.Bundle
import app.base.fragment.BaseFragment
import core.app.common.log.EventLogger
import app.prefs.UserManager
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/garage")
class GarageListActivity : BaseFragmentActivity() {
    // 车库的uid
    private var userId = 0L
    private var isSelf = false

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        // A missing uid extra yields 0, and the fragment then sends 0 as the target.
        userId = intent.getLongExtra("uid", 0L)
        isSelf = intent.getIntExtra("", 0) == 0
        bundle.putLong("uid", userId)
        val fragment = GarageListFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // userId and isSelf are set only inside createFragment, so until it runs they hold 0 and
        // false.
        when {
            userId == UserManager.getCurrentUserId() -> setTitleText("")
            isSelf -> setTitleText("")
            else -> setTitleText("")
        }
    }

    override fun getPageParams(): JSONObject? {
        return EventLogger.buildJson(
            -2901,
            10
        )
    }
}
