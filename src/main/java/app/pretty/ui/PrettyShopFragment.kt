/*
 * Hosts the shop screen as a ViewPager of level tabs. On view creation it pads the back button
 * below the status bar, wires the back, mine and rule clicks, requests the configuration, and
 * records a tracking event. When the configuration arrives, it prepends an "all" entry to the
 * level list and builds one PrettyNumListFragment per entry, each with that entry's level as its
 * argument. It then sets up the indicator and the pager adapter. The rule text from the
 * configuration is kept for the rule dialog, which shows an empty rule until the configuration has
 * arrived.
 */
package app.pretty.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseMvpFragment
import app.common.ui.getAppString
import app.common.ui.setupPrettyIndicator
import app.common.ui.showFragmentMessage
import pretty.buy.ui.PrettyRuleFragment
import app.pretty.shop.presenter.PrettyShopConfigPresenter
import app.pretty.shop.view.PrettyNumConfigView
import app.core.common.StatusBarUtils
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.core.common.stat.EventTracker
import app.ui.binding.FragmentPrettyNumShopBinding
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.pretty.LevelConfigBean
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean
import cn.lannenia.peanut.module.pretty.ui.mine.MinePrettyNumListActivity

/**
 * 靓号商城
 */
class PrettyShopFragment : BaseMvpFragment<PrettyShopConfigPresenter, PrettyNumConfigView>(), PrettyNumConfigView {

    /**
     * The binding is inflated once, on first access from onCreateView, using the fragment's
     * layoutInflater, and the same instance is reused after that.
     */
    private val mBinding by lazy {
        FragmentPrettyNumShopBinding.inflate(layoutInflater)
    }
    /**
     * Stays empty until showPrettyNumConfig runs, and is also set to empty when the bean's rule is
     * null.
     */
    private var rule = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mBinding.root
    }

    private fun setStatusBarPadding() {
        // Top padding equal to the status bar height pushes the back icon below the bar.
        mBinding.backIv.setPadding(0, StatusBarUtils.getStatusBarHeight(requireContext()), 0, 0)
    }

    private fun initListeners() {
        // Back finishes the whole host activity rather than popping this fragment.
        mBinding.backIv.setOnClickListener { requireActivity().finish() }
        mBinding.mineTxt.setOnClickListener { openMinePrettyNumList() }
        mBinding.ruleIv.setOnClickListener { showRuleDialog() }
    }

    private fun openMinePrettyNumList() {
        startActivity(Intent(requireContext(), MinePrettyNumListActivity::class.java))
    }

    private fun loadConfig() {
        presenter.getPrettyShopConfigInfo()
    }

    private fun showRuleDialog() {
        // A new dialog is created on each tap, carrying whatever rule text is held at that moment.
        PrettyRuleFragment().let {
            it.arguments = bundleOf(
                    "rule" to rule
            )
            it.show(requireActivity().supportFragmentManager, PrettyRuleFragment::class.java.simpleName)
        }
    }

    override fun getPrettyNumShopConfigFail(message: String?, code: String?) {
        showFragmentMessage(message = code ?: getAppString(R.string.net_error))
    }

    override fun showPrettyNumConfig(bean: PrettyNumConfigBean?) {
        // A null bean is ignored: no tabs are built and the rule text keeps its previous value.
        bean?.let {
            renderLevelTabs(it)
            this.rule = bean.rule ?: ""
        }
    }

    override fun getPresenterClass(): Class<PrettyShopConfigPresenter> {
        return PrettyShopConfigPresenter::class.java
    }

    override fun getViewClass(): Class<PrettyNumConfigView> {
        return PrettyNumConfigView::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarPadding()
        initListeners()
        loadConfig()
        EventTracker.trackEvent(requireContext(), -627, 26)
    }

    private fun renderLevelTabs(bean: PrettyNumConfigBean) {
        // The Builder receives the fragment's nullable context property rather than
        // requireContext().
        val pagerBuilder = TabPagerBuilder.Builder(context)
        bean.level_config?.let {
            val tabNames = arrayListOf<String>()
            // This inserts into the bean's own level_config list, so the "all" entry is always
            // page 0; for example, levels A and B become pages All, A and B at 0, 1 and 2, and
            // calling this twice with the same bean would insert a second "all" entry.
            it.add(0, LevelConfigBean(desc = getAppString(R.string.txt_all)))
            it.onEach { tab ->
                pagerBuilder.add(tab.desc, PrettyNumListFragment::class.java, bundleOf("level" to tab.level))
                // The indicator gets an empty string for a null desc, while the pager builder
                // receives desc as it is.
                tabNames.add(tab.desc ?: "")
            }
            // The indicator is set up with the tab names before the pager adapter is assigned
            // below.
            requireContext().setupPrettyIndicator(tabNames, mBinding.prettyViewPager, mBinding.prettyIndicator)

            mBinding.prettyViewPager.adapter = FragmentTabAdapter(childFragmentManager, pagerBuilder.build())
            // Selects the "all" page without a scroll animation.
            mBinding.prettyViewPager.setCurrentItem(0, false)
        }
    }

}
