/*
 * Hosts the contract wall list for a given uid and swaps to a rule page from the title bar's help
 * button. A fragment lifecycle callback keeps the title text and the help button's visibility in
 * step with whichever fragment's view was just created, including when Back pops the rule page and
 * the list view is rebuilt.
 */
package cn.lannenia.peanut.module.user.contract

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cn.mgg.planet.R
import cn.lannenia.peanut.module.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import app.base.fragment.BaseFragment
import app.common.ui.getAppString
import app.contract.wall.list.ContractListFragment
import app.contract.wall.list.ContractRuleFragment
import app.core.common.StatusBarUtils

/**
 * des:签约墙列表
 */
@Route(path = "/me/contract_wall")
class ContractWallActivity : BaseFragmentActivity() {
    /**
     * Turned off because this screen sizes its own view_status_bar to the status bar height below.
     */
    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getAppString(R.string.txt_contract_wall))
        setTitleColor(R.color.white)
        setBackButtonType(3)
        setMoreIcon(R.drawable.bar_icon_question_white)
        setMoreVisible(true)
        onBtnMoreRightClick(
            View.OnClickListener {
                // Replaces the content of frame_layout, tagged by class name, and adds the step to
                // the back stack so Back returns to the list.
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.frame_layout,ContractRuleFragment(),ContractRuleFragment::class.java.name)
                    addToBackStack(null)
                }.commit()
            }
        )
        setRootBackgroundRes(R.drawable.shape_contract_bg)
        val view = findViewById<View>(R.id.view_status_bar)
        val params: ViewGroup.LayoutParams = view.layoutParams
        params.height = StatusBarUtils.getStatusBarHeight(this)
        // Switch title and help button whenever the list or the rule page is shown
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // Any fragment other than ContractListFragment, not only the rule page, hides the
                // help button.
                if (f is ContractListFragment) {
                    setMoreVisible(true)
                    setTitleText(getAppString(R.string.txt_contract_wall))
                } else {
                    setMoreVisible(false)
                    setTitleText(getAppString(R.string.txt_contract_wall_help))
                }
            }
        }, false)
    }

    override fun createFragment(): BaseFragment {
        val args = Bundle()
        // A missing uid extra is forwarded as 0.
        args.putLong("uid", intent.getLongExtra("uid", 0L))
        return ContractListFragment().apply {
            arguments = args
        }
    }
}
