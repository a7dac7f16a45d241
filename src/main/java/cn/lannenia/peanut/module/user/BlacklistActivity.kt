/*
 * Routed screen that hosts BlacklistFragment inside the shared fragment container activity, with
 * an empty title in dark text and a fake status bar enabled.
 */
package cn.lannenia.peanut.module.user

import android.os.Bundle
import app.base.fragment.BaseFragment
import core.app.common.log.EventLogger
import app.mine.tab.BlacklistFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/setting/blacklist")
class BlacklistActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("")
        setTitleColor(R.color.color_333333)
        setBackButtonType(1)
    }

    override fun createFragment(): BaseFragment {
        return BlacklistFragment()
    }

    override fun isFakeStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * The page parameters are built by EventLogger.buildJson from two fixed codes.
     */
    override fun getPageParams(): JSONObject? {
        return EventLogger.buildJson(
            -20,
            6
        )
    }
}
