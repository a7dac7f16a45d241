/*
 * Backpack screen reached by the /me/back_pack route. It shows one MyPackageFragment tab per
 * backpack type from InitInfoManager, each given the uid and its type key, with a MagicIndicator
 * title bar linked to the ViewPager. initPager fills titles in the same order it adds pages, then
 * builds the indicator, sets the adapter and opens the ALL tab. The title bar buttons route
 * through onClick to finish the screen, open the QA page or open the bag web page.
 */
package cn.lannenia.peanut.module.user

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.core.common.StatusBarUtils
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import core.app.common.log.EventLogger
import app.ui.binding.ActivityMyPackageBinding
import app.api.ApiUrls
import app.deeplink.NavigationHelper
import app.common.ui.InitInfoManager
import app.common.ui.getAppDimension as dpToPx
import app.common.ui.getAppColor
import cn.mgg.planet.R
import cn.lannenia.base.activity.BaseActivity
import cn.lannenia.common.view.indicator.CommonIndicatorTitleView
import cn.lannenia.common.view.indicator.ImageLineIndicator
import com.alibaba.android.arouter.facade.annotation.Route
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.json.JSONObject

@Route(path = "/me/back_pack")
class MyPackageActivity : BaseActivity(), View.OnClickListener {
    /**
     * Tab labels in pager order. The navigator adapter reads them by index, so they must match the
     * pages one to one.
     */
    private val titles: MutableList<String> = mutableListOf()
    /**
     * Owner of the backpack, taken from the "uid" extra and defaulting to 0. It is passed into
     * every tab's arguments.
     */
    private var uid: Long = 0
    private lateinit var binding: ActivityMyPackageBinding

    override fun isFakeStatusBarEnabled(): Boolean {
        return false
    }

    override fun getPageParams(): JSONObject {
        // Page parameters for event logging. The two codes are passed unchanged to EventLogger.
        return EventLogger.buildJson(-20, 6)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyPackageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The content takes the status bar height as top padding, matching isFakeStatusBarEnabled
        // returning false.
        binding.content.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0)
        uid = intent.getLongExtra("uid", 0L)
        initViews()
    }

    private fun initViews() {
        binding.btnBack.setButtonType(3)
        binding.tvTitle.setText(R.string.mine_bag)
        binding.tvTitle.textSize = 18F
        binding.tvTitle.setTextColor(getAppColor(R.color.white))
        binding.btnBack.setOnClickListener(this)
        binding.qaIv.setOnClickListener(this)
        binding.tvRightTitle.setOnClickListener(this)
        binding.viewPager.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            /**
             * 页面状态变化的回调方法
             *
             * @param state 页面状态
             */
            override fun onPageScrollStateChanged(state: Int) {

            }

            /**
             * 页面选中的回调方法
             *
             * @param position 选中的页面
             */
            override fun onPageSelected(position: Int) {

            }

            /**
             * 页面滚动的回调方法.
             *
             * @param position 当前页面，及你点击滑动的页面
             * @param positionOffset 当前页面偏移的百分比
             * @param positionOffsetPixels 当前页面偏移的像素位置
             */
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })

        // When the "from" extra is dress_up_center, the link to the bag web page is hidden. A
        // missing extra leaves it visible.
        if (TextUtils.equals(intent?.getStringExtra("from"), "dress_up_center")) {
            binding.tvRightTitle.visibility = View.GONE
        }
        initPager()
    }

    private fun initPager() {
        val pagerBuilder = TabPagerBuilder.Builder(this)
        // Stays 0 when no type has the key ALL, so the first tab opens. If several types have that
        // key, the last one wins. Example: keys A, ALL, B give allIndex 1.
        var allIndex =0
        var i = 0
        for (type in InitInfoManager.getBackpackTypes()){

            if (type.key== "ALL"){
                allIndex=i
            }
            val bundle = Bundle()
            bundle.putLong("uid", uid)
            bundle.putString("title_type", type.key)
            val fragment = MyPackageFragment().apply {
                arguments = bundle
            }
            // Each tab is registered as the MyPackageFragment class plus this bundle of uid and
            // title_type.
            pagerBuilder.add(type.value, MyPackageFragment::class.java, bundle)
            titles.add(type.value)
            i++
        }
        // Built after the loop, because getCount and getTitleView read titles.
        initIndicator()
        binding.viewPager.setAdapter(FragmentTabAdapter(supportFragmentManager, pagerBuilder.build()))
        // Called after the adapter is set, so the ALL index refers to an existing page.
        binding.viewPager.setCurrentItem(allIndex)

    }
    private fun initIndicator() {
        val navigator = CommonNavigator(this)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title: CommonIndicatorTitleView =
                    CommonIndicatorTitleView(context, R.color.color_999999, R.color.white, 15f, 19f)
                title.text = titles[index]
                // The selection at creation follows the pager's current item. Afterwards,
                // ViewPagerHelper keeps the indicator in step with paging.
                title.setSelected(binding.viewPager.currentItem == index)
                title.setOnClickListener(View.OnClickListener { view: View? ->
                    binding.viewPager.setCurrentItem(
                        index
                    )
                })
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator: ImageLineIndicator = ImageLineIndicator(context)
                // The line is drawn with the img_indicator_package drawable, sized 20 by 5 through
                // dpToPx and offset 4 on the y axis.
                indicator.setBitmap(R.drawable.img_indicator_package)
                indicator.setLineWidth(dpToPx(20))
                indicator.setLineHeight(dpToPx(5))
                indicator.setYOffset(dpToPx(4))
                return indicator
            }
        }
        // Tabs keep their own widths rather than being stretched to fill the bar.
        navigator.setAdjustMode(false)
        binding.indicator.setNavigator(navigator)
        // Forwards pager scroll and selection events to the indicator.
        ViewPagerHelper.bind(binding.indicator, binding.viewPager)
    }

    /**
     * 点击事件的回调方法.
     *
     * @param v 点击的View
     */
    override fun onClick(v: View?) {
        // A null view matches no branch and does nothing.
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.qa_iv -> {
                NavigationHelper.openPath(ApiUrls.Web.QA)
            }
            R.id.tv_right_title -> {
                // Appends from=my_bag as a query parameter to the bag URL before opening it
                // through NavigationHelper.
                val url =
                    Uri.parse(ApiUrls.Web.BAG).buildUpon().appendQueryParameter("from", "my_bag")
                        .toString()
                NavigationHelper.openPath(url)
            }
        }
    }
}
