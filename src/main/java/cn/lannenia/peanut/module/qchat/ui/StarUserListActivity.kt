/*
 * Shows the members of one star in a ViewPager, split into tabs. onCreate reads the star id from
 * the intent, sets up the title bar and page listener, then asks StarUserTitlePresenter for the
 * tab bar. The answer arrives in showTitleBar, which stores the bars and the admin value and only
 * then builds the tabs, so no tabs exist before that callback. Each tab is a MemberListFragment
 * fed by its own argument Bundle, and the collected titles drive the indicator. Load failures
 * arrive in updateListState and are shown as toasts.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.mgg.planet.R
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.qchat.BarBean
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean
import com.alibaba.android.arouter.facade.annotation.Route
import app.common.ui.showToast as showMessageToast
import app.prefs.UserManager
import app.qchat.presenter.StarUserTitlePresenter
import app.qchat.star.view.StarUserListView
import app.qchat.starhome.MemberListFragment
import app.ui.binding.StarUserListBinding
import app.ui.indicator.IndicatorHelper
import app.core.common.DensityUtil
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import core.app.common.log.EventLogger
import org.json.JSONObject

@Route(path = "/main/STAR_USER_LIST")
class StarUserListActivity : MVPBaseActivity<StarUserTitlePresenter, StarUserListView>(), StarUserListView,
        View.OnClickListener {
    /**
     * Set in onCreate before any other member reads it; being lateinit, it throws if touched
     * earlier.
     */
    private lateinit var binding: StarUserListBinding
    /**
     * Star whose members are listed; 0 when the intent has no star_id extra. It goes to the
     * presenter request and into every tab's arguments.
     */
    private var starId = 0L
    /**
     * Admin value taken from the title bar response and copied into each tab as member_admin; it
     * stays 0 until showTitleBar runs.
     */
    private var memberAdmin = 0
    /**
     * One entry per tab, null until showTitleBar sets it, so initTabs does nothing before then.
     */
    private var barList: List<BarBean>? = null
    /**
     * Tab titles in tab order, handed to the indicator; filled by initTabs.
     */
    private var titleList = mutableListOf<String>()

    override fun getPresenterClass(): Class<StarUserTitlePresenter> {
        return StarUserTitlePresenter::class.java
    }

    override fun getViewClass(): Class<StarUserListView> {
        return StarUserListView::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StarUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        starId = intent.getLongExtra("star_id", 0)
        initViews()
        loadTitleBar()
    }

    private fun loadTitleBar() {
        presenter.getStarUserTitleBar(UserManager.getUid(), starId)
    }

    private fun initViews() {
        binding.titleBar.tvTitle.setText(R.string.text_star_user)
        binding.titleBar.tvTitle.textSize = 17f
        binding.titleBar.btnBack.setOnClickListener(this)
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
    }

    /**
     * Builds one MemberListFragment tab per BarBean, in list order. Each Bundle carries the star
     * id, that bar's role_id and type, the admin value and IS_USER_LIST set to true. For example,
     * three bars give three tabs: the fixed first title, then the names of bars two and three.
     */
    private fun initTabs() {
        barList?.let {
            val builder = TabPagerBuilder.Builder(this)
            it.forEachIndexed { index, barBean ->
                val bundle = Bundle()
                bundle.putLong("star_id", starId)
                bundle.putLong("ROLE_ID", barBean.role_id)
                bundle.putString("ROLE_TYPE", barBean.type)
                bundle.putInt("member_admin", memberAdmin)
                bundle.putBoolean("IS_USER_LIST", true)
                // The first tab is always titled as the full member list
                if (index == 0) {
                    titleList.add("所有成员")
                    builder.add("所有成员", MemberListFragment::class.java, bundle)
                } else {
                    titleList.add(barBean.name)
                    builder.add(barBean.name, MemberListFragment::class.java, bundle)
                }
            }
            // Binds the indicator to the pager with the titles collected above, so titleList must
            // already hold every title when this runs.
            IndicatorHelper.bindTitlesCustomSize(this, binding.indicator, binding.viewPager, titleList, false,
                    R.color.color_17d2de, 15, R.color.color_666666, R.color.text_main_color,
                    DensityUtil.dpToPx(this, 5f), Typeface.DEFAULT_BOLD, 0, false, 14f, 14f)
            binding.viewPager.adapter = FragmentTabAdapter(supportFragmentManager, builder.build())
            // After 500 ms, moves the pager back to the first tab.
            binding.viewPager.postDelayed({ binding.viewPager.currentItem = 0 }, 500)
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btn_back) {
            finish()
        }
    }

    override fun getPageParams(): JSONObject {
        return EventLogger
            .buildJson(-20, 6)
    }

    /**
     * With hasError true, shows the message, or the generic server error text when the message is
     * null or empty. With hasError false, always shows the network check text and ignores message.
     */
    override fun updateListState(message: String?, hasError: Boolean) {
        if (hasError) {
            showMessageToast(if (TextUtils.isEmpty(message)) getString(R.string.server_error) else message)
        } else {
            showMessageToast(getString(R.string.check_net))
        }
    }

    /**
     * A null bean leaves the screen without tabs. barList and memberAdmin are stored before
     * initTabs because initTabs reads both.
     */
    override fun showTitleBar(bean: StarUserListTitleBarBean?) {
        bean?.run {
            barList = this.bar
            memberAdmin = member_admin
            initTabs()
        }
    }

    /**
     * All three callbacks are empty, so registering this listener changes nothing when pages
     * change.
     */
    private class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            /*no-op*/
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            /*no-op*/
        }

        override fun onPageSelected(position: Int) {
            /*no-op*/
        }
    }
}
