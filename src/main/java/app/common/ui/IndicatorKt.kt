/*
 * Builds MagicIndicator tab strips for a ViewPager from a list of titles, with no indicator line.
 * Both functions give a CommonNavigator an adapter that makes one title view per title. Each title
 * view is marked selected if it belongs to the current page and switches the pager when clicked.
 * Each function then attaches the navigator and binds it to the pager so that page scrolls and
 * selections reach the strip. setupIndicator uses BlackTitleView with configurable case, weight
 * and color selector. setupPrettyIndicator uses PrettyNumTitleView and puts the selected state on
 * its background image.
 */
package app.common.ui

import android.content.Context
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.viewpager.widget.ViewPager
import cn.mgg.planet.R
import cn.lannenia.peanut.util.BlackTitleView
import cn.lannenia.peanut.util.PrettyNumTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

fun Context.setupIndicator(titles: List<String>,
                           viewPager: ViewPager,
                           indicator: MagicIndicator,
                           titleUppercase: Boolean = false,
                           useBold: Boolean = false,
                           @ColorRes textColorRes: Int = R.color.selector_indicator) {
    val commonNavigator = CommonNavigator(this)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
            val simplePagerTitleView = BlackTitleView(context, titles[index], titleUppercase, useBold, textColorRes)
            // The selected state is taken from the pager's page at the moment the view is built.
            simplePagerTitleView.isSelected = viewPager.currentItem == index
            simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
            simplePagerTitleView.isSelected = viewPager.currentItem == index
            // Only the last title loses its padding. For example, with 3 titles, index 2 gets
            // padding 0 on all four sides.
            if (index == titles.size - 1) {
                (simplePagerTitleView).setPadding(0, 0, 0, 0)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // Returning null means no indicator line is drawn under the titles.
            return null
        }
    }
    // With adjust mode off, titles keep their own widths and the strip can scroll instead of
    // dividing its width evenly.
    commonNavigator.isAdjustMode = false
    indicator.setNavigator(commonNavigator)
    ViewPagerHelper.bind(indicator, viewPager)
}

fun Context.setupPrettyIndicator(titles: List<String>,
                                 viewPager: ViewPager,
                                 indicator: MagicIndicator) {
    val commonNavigator = CommonNavigator(this)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = PrettyNumTitleView(context, titles[index])
            // Selection is shown on the background image found by id inside the title view, not on
            // the title view itself.
            val iv = titleView.findViewById<ImageView>(R.id.prettyIndicatorBgIv)
            iv.isSelected = viewPager.currentItem == index
            titleView.setOnClickListener { viewPager.currentItem = index }
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    }
    commonNavigator.isAdjustMode = false
    indicator.setNavigator(commonNavigator)
    ViewPagerHelper.bind(indicator, viewPager)
}
