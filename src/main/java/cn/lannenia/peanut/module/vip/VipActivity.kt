/*
 * Hosts VipInfoFragment in the base fragment activity under the route /me/vip/buy. It sets the
 * page title from a string resource and reports fixed page parameters for event logging.
 */
package cn.lannenia.peanut.module.vip

import android.os.Bundle
import app.base.fragment.BaseFragment
import core.app.common.log.EventLogger
import app.vip.VipInfoFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/vip/buy")
class VipActivity : BaseFragmentActivity() {
    override fun createFragment(): BaseFragment {
        return VipInfoFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.vip_member))
    }

    override fun getPageParams(): JSONObject {
        // Only the two fixed values are passed here, with no JSON payload, unlike the recharge
        // page.
        return EventLogger.buildJson(-11L,
            3)
    }
}
