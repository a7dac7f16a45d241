/*
 * Hosts the pretty number shop fragment, turning off the base activity's fake status bar and not
 * asking for a dark status bar font.
 */
package cn.lannenia.peanut.module.pretty

import androidx.fragment.app.Fragment
import app.pretty.ui.PrettyShopFragment
import cn.lannenia.peanut.module.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 功能：靓号商店
 */
@Route(path = "/pretty/num/shop")
class PrettyNumShopActivity : BaseFragmentActivity() {

    override fun createFragment(): Fragment {
        return PrettyShopFragment()
    }

    override fun isFakeStatusBarEnabled(): Boolean = false

    override fun isDarkStatusBarFont(): Boolean = false

}
