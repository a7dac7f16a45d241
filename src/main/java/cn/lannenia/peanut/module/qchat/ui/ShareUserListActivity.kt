/*
 * Shows a chat tab and a friends tab, each a ShareListFragment, in a ViewPager with a title
 * indicator. onCreate reads the optional "position" extra, sets up the title bar and pager
 * listener, then builds the tabs. Each tab's arguments first get SHARE_LIST_TYPE and then every
 * intent extra, so a caller extra with that key replaces the type. The start tab is chosen only
 * after the adapter is set.
 */
package cn.lannenia.peanut.module.qchat.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import app.ui.binding.ActivityShareUserListBinding
import app.ui.indicator.IndicatorHelper
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.core.common.DensityUtil
import core.app.common.log.EventLogger
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import app.qchat.starhome.ShareListFragment
import org.json.JSONObject

@Route(path = "/main/SHARE_USER_LIST")
class ShareUserListActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityShareUserListBinding
    private val tabTitles: MutableList<String> = ArrayList()
    /**
     * -1 means no start tab was asked for, so the pager keeps its first page.
     */
    private var initialPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialPosition = intent.getIntExtra("position", -1)
        initViews()
        addTabTitles()
    }

    override fun getPageParams(): JSONObject {
        // Page parameters for event logging, built from two fixed codes.
        return EventLogger.buildJson(-20, 6)
    }

    private fun initViews() {
        binding.titleBar.tvTitle.text = "分享与邀请"
        binding.titleBar.btnBack.setOnClickListener { finish() }
        // Attaches a listener whose callbacks do nothing.
        binding.viewPager.addOnPageChangeListener(PageChangeListener())
    }

    private fun addTabTitles() {
        tabTitles.add("聊天")
        tabTitles.add("好友")
        setupViewPager()
    }

    private fun setupViewPager() {
        val tabPagerBuilder = TabPagerBuilder.Builder(this)
        var index = 0
        for (title in tabTitles) {
            val bundle = Bundle()
            // Index 0 is the chat tab and index 1 the friends tab, in the order addTabTitles adds
            // the titles.
            if (index == 0) {
                bundle.putString("SHARE_LIST_TYPE", "PRIVATE_CHAT")
            } else if (index == 1) {
                bundle.putString("SHARE_LIST_TYPE", "FRIEND")
            }
            // Runs after the type is set, so the intent's extras, such as the star id, reach each
            // fragment and can overwrite SHARE_LIST_TYPE.
            bundle.putAll(intent.extras)
            tabPagerBuilder.addTab(title, ShareListFragment::class.java, bundle)
            index++
        }
        // Binds the indicator to the pager and titles, and the remaining arguments set colors,
        // sizes and font.
        IndicatorHelper.bindTitlesCustomSize(this,
            binding.indicator,
            binding.viewPager,
            tabTitles,
            false,
            R.color.color_17d2de,
            15,
            R.color.color_666666,
            R.color.text_main_color,
            DensityUtil.dp2px(this, 5f),
            Typeface.DEFAULT_BOLD,
            0,
            false,
            14F,
            14F)
        binding.viewPager.adapter =
            FragmentTabAdapter(this.supportFragmentManager, tabPagerBuilder.build())
        // Runs after the adapter is set, so the page exists; for example, position 1 opens the
        // friends tab, and ViewPager clamps values past the last tab.
        if (initialPosition > -1) {
            binding.viewPager.currentItem = initialPosition
        }
    }

    override fun onClick(v: View?) {
        // Taps on the back button close the screen, as the lambda in initViews also does.
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }
}
