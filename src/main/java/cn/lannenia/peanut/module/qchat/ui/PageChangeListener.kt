/*
 * Implements every ViewPager page-change callback with an empty body, so a pager using it reacts
 * to no scroll, selection or state change.
 */
package cn.lannenia.peanut.module.qchat.ui

import androidx.viewpager.widget.ViewPager

class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
