/*
 * Binds the fragment_trend_tab layout, whose root is a ConstraintLayout, to final typed fields.
 * The inflate overloads create the layout unattached, optionally add it to a parent, and pass it
 * to bind. bind looks up each required child by ID, stops at the first missing one with a
 * NullPointerException naming it, and otherwise builds the binding through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentTrendTabBinding implements ViewBinding {
    public final ConstraintLayout clTabLayout;

    public final MagicIndicator indicator;

    public final ImageView noticeIv;

    public final ConstraintLayout root;

    public final ViewPager viewPager;

    public final ImageView trendPostIv;

    public final TextView noticeCountTxt;

    public final View statusBarView;

    /**
     * The parameter tabLayout becomes the field clTabLayout. No argument is checked for null; bind
     * supplies non-null views.
     */
    public FragmentTrendTabBinding(ConstraintLayout root, ConstraintLayout tabLayout, MagicIndicator indicator, ImageView noticeIv, ViewPager viewPager, ImageView trendPostIv, TextView noticeCountTxt, View statusBarView) {
        this.root = root;
        this.clTabLayout = tabLayout;
        this.indicator = indicator;
        this.noticeIv = noticeIv;
        this.viewPager = viewPager;
        this.trendPostIv = trendPostIv;
        this.noticeCountTxt = noticeCountTxt;
        this.statusBarView = statusBarView;
    }

    /**
     * Check order is clTabLayout, indicator, ivNotice, trendListViewPager, trendPostIv,
     * tvNoticeCount, viewStatusBar. For example, with both iv_notice and tv_notice_count absent,
     * the message names only ivNotice.
     */
    public static FragmentTrendTabBinding bind(View view) {
        String str;
        ConstraintLayout tabLayout = (ConstraintLayout)view.findViewById(R.id.cl_tab_layout);
        if (tabLayout != null) {
            MagicIndicator indicator = (MagicIndicator)view.findViewById(R.id.indicator);
            if (indicator != null) {
                ImageView noticeIv = (ImageView)view.findViewById(R.id.iv_notice);
                if (noticeIv != null) {
                    // The field viewPager is found by trend_list_view_pager, so a missing pager is
                    // reported as trendListViewPager, not viewPager.
                    ViewPager viewPager = (ViewPager)view.findViewById(R.id.trend_list_view_pager);
                    if (viewPager != null) {
                        ImageView trendPostIv = (ImageView)view.findViewById(R.id.trend_post_iv);
                        if (trendPostIv != null) {
                            TextView noticeCountTxt = (TextView)view.findViewById(R.id.tv_notice_count);
                            if (noticeCountTxt != null) {
                                // statusBarView is looked up as a plain View, so any widget type
                                // with this ID satisfies it.
                                View statusBarView = view.findViewById(R.id.view_status_bar);
                                // Success needs all seven lookups non-null. The return also casts
                                // view to ConstraintLayout, which throws ClassCastException for a
                                // layout rooted in another class.
                                if (statusBarView != null)
                                    return new FragmentTrendTabBinding((ConstraintLayout)view, tabLayout, indicator, noticeIv, viewPager, trendPostIv, noticeCountTxt, statusBarView);
                                str = "viewStatusBar";
                            } else {
                                str = "tvNoticeCount";
                            }
                        } else {
                            str = "trendPostIv";
                        }
                    } else {
                        str = "trendListViewPager";
                    }
                } else {
                    str = "ivNotice";
                }
            } else {
                str = "indicator";
            }
        } else {
            str = "clTabLayout";
        }
        // Error names are the camel-case forms of the IDs. A missing status bar view, for example,
        // reads "Missing required view with ID: viewStatusBar".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static FragmentTrendTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTrendTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the inflated layout itself, not the parent, is
        // returned and passed to bind.
        View view = inflater.inflate(R.layout.fragment_trend_tab, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
