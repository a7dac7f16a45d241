/*
 * A ViewPager subclass with no behaviour of its own in this code; Banner creates one in code and
 * fills it with its pages.
 */
package cn.lannenia.base.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a Banner.
 */
public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
