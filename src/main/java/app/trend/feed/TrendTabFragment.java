/*
 * Builds a two-page ViewPager: page 0 is a TrendFeedFragment in FOLLOW mode and page 1 is a
 * TrendOverviewFragment, and the pager opens on page 1. Page selection and the visibility marks
 * from the base class both call onTabVisibilityChanged, which only reports a tracking event for
 * page 1. An unread badge on the notice icon is driven by InteractiveHolder events from EventBus.
 * Clicks open the interaction list or the post screen.
 */
package app.trend.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.mgg.planet.R;

import app.base.fragment.BaseFragment;
import app.bean.InteractiveHolder;
import app.bean.OrderBean;
import app.common.ui.ViewHelpersKt;
import app.deeplink.NavigationHelper;
import app.core.common.stat.EventTracker;
import app.core.main.module.trend.feed.TrendOverviewFragment;
import app.ui.binding.FragmentTrendTabBinding;
import app.ui.tab.FragmentTabAdapter;
import app.ui.tab.TabPagerBuilder;
import app.core.common.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Hosts trend follow and square list tabs plus the notice entry. */
public class TrendTabFragment extends BaseFragment implements View.OnClickListener {

    public List<String> tabTitles;
    public FragmentTrendTabBinding binding;
    /**
     * Index of the selected page, starting at 1; kept in step by the page listener and read by the
     * visibility marks.
     */
    public int currentTab = 1;

    @Override
    public int getLayoutId() {
        // Returns 0 because the view comes from the binding in onCreateView instead of a layout
        // id.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentTrendTabBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes the placeholder view to the system status bar height so the content below is not
        // covered.
        binding.statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(context);
        setupTabs();
        applyStatusBarStyle(true);
        binding.noticeIv.setOnClickListener(this);
        binding.trendPostIv.setOnClickListener(this);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old page is reported hidden before the new page is reported visible.
                onTabVisibilityChanged(currentTab, false);
                currentTab = position;
                onTabVisibilityChanged(currentTab, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void markVisible() {
        super.markVisible();
        onTabVisibilityChanged(currentTab, true);
    }

    @Override
    public void markHidden() {
        super.markHidden();
        onTabVisibilityChanged(currentTab, false);
    }

    public final void setupTabs() {
        TabPagerBuilder.Builder builder = new TabPagerBuilder.Builder(getContext());
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.attention));
        tabTitles.add(getString(R.string.txt_trend));
        for (int i = 0; i < tabTitles.size(); i++) {
            if (i == 0) {
                Bundle bundle = new Bundle();
                TrendFeedFragment fragment = new TrendFeedFragment();
                bundle.putString("BUNDLE_TREND_FEED_LIST_TYPE", "FOLLOW");
                fragment.setArguments(bundle);
                // The FOLLOW page is registered by class together with the bundle that sets its
                // mode.
                builder.add(tabTitles.get(i), TrendFeedFragment.class, bundle);
            } else {
                new TrendOverviewFragment();
                builder.add(tabTitles.get(i), TrendOverviewFragment.class, null);
            }
        }
        ViewHelpersKt.initIndicator(context, tabTitles, binding.viewPager, binding.indicator);
        binding.viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), builder.build()));
        // Opens on the page held in currentTab, which is 1 at start.
        binding.viewPager.setCurrentItem(currentTab);
    }

    public void onTabVisibilityChanged(int position, boolean visible) {
        // Negative positions are ignored; page 1 is tracked whether it becomes visible or hidden,
        // so both entering and leaving it record the event.
        if (position < 0) return;
        if (position == 1) {
            EventTracker.track(context, -110L, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(InteractiveHolder holder) {
        if (holder == null || holder.getInteractive() == null) return;
        int unreadCount = holder.getInteractive().getUnreadNum();
        // The badge shows only for a positive count outside a voice room; INVISIBLE keeps its
        // space in the layout.
        binding.noticeCountTxt.setVisibility(unreadCount > 0 && !ViewHelpersKt.isVoiceRoom(this)
                ? View.VISIBLE
                : View.INVISIBLE);
        // Counts up to 99 are shown as numbers, and 100 or more use the holder_99 string; for
        // example, 42 shows "42" and 120 shows holder_99.
        if (unreadCount < 100) {
            binding.noticeCountTxt.setText(String.valueOf(unreadCount));
        } else {
            binding.noticeCountTxt.setText(R.string.holder_99);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_notice) {
            NavigationHelper.navigateTo("/message/interactive/list", null);
            // Opening the list hides the badge at once and posts an OrderBean event.
            binding.noticeCountTxt.setVisibility(View.INVISIBLE);
            EventBus.getDefault().post(new OrderBean());
        } else if (view.getId() == R.id.trend_post_iv) {
            NavigationHelper.navigateTo("/trend/post", null);
            EventTracker.track(context, -138L, 20);
        }
    }
}
