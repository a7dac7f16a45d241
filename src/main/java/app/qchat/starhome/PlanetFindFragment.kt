/*
 * Builds a two-tab discovery screen: a ViewPager of PlanetRecommendFragment pages, one requesting
 * "HOT" planets and one "NEW", with a MagicIndicator tab strip kept in step with the pager.
 * onViewCreated registers the fragment with EventLog and then builds the pages. setupViewPager
 * hands the same titles list and the pager to bindIndicator, so tab i and page i share one index.
 * While the view exists, a non-null QChatFilter delivered to the subscriber finishes the host
 * activity.
 */
package app.qchat.starhome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.autoclear.AutoClearValues
import app.base.fragment.BaseFragment
import app.common.ui.EventLog
import app.common.ui.getAppDimension
import app.common.ui.getAppString
import chat.qchat.model.QChatFilter
import app.ui.tab.FragmentTabAdapter
import app.ui.tab.TabPagerBuilder
import cn.mgg.planet.R
import cn.lannenia.common.view.indicator.CommonIndicatorTitleView
import cn.lannenia.common.view.indicator.ImageLineIndicator
import app.ui.binding.FragmentPlanetFindBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 发现星球
 */
class PlanetFindFragment : BaseFragment() {
    private val mBinding by AutoClearValues.create { FragmentPlanetFindBinding.inflate(layoutInflater) }

    private fun setupViewPager() {
        val pagerBuilder = TabPagerBuilder.Builder(requireContext())
        val titles = arrayListOf<String>(getAppString(R.string.txt_hot_recommend), getAppString(R.string.txt_new_create))
        // The type is chosen by position alone: index 0 becomes "HOT" and every other index "NEW",
        // so reordering the titles changes which feed each tab asks for; each page reads the value
        // back from its "type_planet_recommend" argument.
        titles.forEachIndexed { index, title ->
            val type = if (index == 0) "HOT" else "NEW"
            pagerBuilder.add(title, PlanetRecommendFragment::class.java,
                bundleOf("type_planet_recommend" to type)
            )
        }
        //绑定tablayout
        bindIndicator(requireContext(), titles, mBinding.findPlanetViewPager, mBinding.findPlanetIndicator)
        //设置viewpager
        mBinding.findPlanetViewPager.adapter = FragmentTabAdapter(childFragmentManager, pagerBuilder.build())
    }

    private fun setupPages() {
        setupViewPager()
    }

    fun bindIndicator(
        context: Context,
        titles: List<String>,
        pager: ViewPager,
        indicator: MagicIndicator
    ) {
        //绑定tab
        val commonNavigator = CommonNavigator(context)
        val adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            // Each title view starts selected only if its index is the pager's current page, and
            // tapping it moves the pager to that index, so titles[index] must match the page order
            // built in setupViewPager.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = CommonIndicatorTitleView(context, R.color.color_666666,
                    R.color.color_333333, 16f, 16f)
                view.setText(titles[index])
                view.isSelected = pager.currentItem == index
                view.setOnClickListener {
                    pager.currentItem = index
                }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = ImageLineIndicator(context)
                // ImageLineIndicator draws the image at exactly lineWidth, the only mode it has
                indicator.setBitmap(R.drawable.indicator_img)

                indicator.setYOffset(getAppDimension(5))
                indicator.setLineWidth(getAppDimension(43))
                indicator.setLineHeight(getAppDimension(11))
                return indicator
            }
        }
        commonNavigator.adapter = adapter
        commonNavigator.isIndicatorOnTop = true
        // With adjust mode off, the titles keep their own widths instead of being stretched to
        // share the strip equally.
        commonNavigator.isAdjustMode = false
        indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection changes to the indicator, so the line and the
        // selected title follow swipes as well as taps.
        ViewPagerHelper.bind(indicator, pager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventLog.register(this)
        // Registration happens before the pages are built and is undone in onDestroyView, so the
        // subscription lasts only as long as the view.
        setupPages()
    }

    override fun onDestroyView() {
        EventLog.unregister(this)
        super.onDestroyView()
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onFinishActivityEvent(filter: QChatFilter?) {
        // A null event is ignored; any non-null filter, whatever its contents, closes the whole
        // activity, not just this fragment.
        if (filter != null) {
            //结束自己
            activity?.finish()
        }
    }
}
