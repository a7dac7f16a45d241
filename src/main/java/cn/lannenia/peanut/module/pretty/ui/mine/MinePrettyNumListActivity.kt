/*
 * Hosts the MinePrettyNumFragment returned by createFragment. After the base setup, onCreate sets
 * the title text, a white title colour, back button type 3 and a root background colour, then
 * calls adjustStatusBarHeight.
 */
package cn.lannenia.peanut.module.pretty.ui.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.ui.getAppString
import app.mine.prettynum.renew.MinePrettyNumFragment
import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity

class MinePrettyNumListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getAppString(R.string.txt_pretty_num_mine))
        setTitleColor(R.color.white)
        setBackButtonType(3)
        setRootBackgroundColor(R.color.color_e4cbff)
        adjustStatusBarHeight()
    }

    override fun createFragment(): Fragment {
        return MinePrettyNumFragment()
    }

    /**
     * Returning false turns off the base activity's fake status bar option for this screen.
     */
    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }
}
