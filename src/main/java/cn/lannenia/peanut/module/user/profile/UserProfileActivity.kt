/*
 * Opens a user profile by building UserProfileFragment2 with the uid and tab_position extras, each
 * defaulting to 0. The base title bar and fake status bar are both off. getPageParams supplies the
 * page's event-log parameters, built from fixed numbers and the signed-in user's sex arguments.
 */
package cn.lannenia.peanut.module.user.profile

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserManager
import app.user.profile.UserProfileFragment2
import core.app.common.log.EventLogger
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/info")
class UserProfileActivity : BaseFragmentActivity() {
    /**
     * Overwritten from the intent each time createFragment runs.
     */
    private var userId = 0L

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        userId = intent.getLongExtra("uid", 0)
        // compared with the signed-in account, the result is not used
        userId.compareTo(UserManager.getUid())
        bundle.putLong("uid", userId)
        bundle.putInt(
            "tab_position",
            intent.getIntExtra(
                "tab_position",
                0
            )
        )

        return UserProfileFragment2().apply {
            arguments = bundle
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return false;
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }

    override fun getPageParams(): JSONObject {
        return EventLogger.buildJson(
            -1,
            24,
            UserManager.getSexArgs()
        )
    }
}
