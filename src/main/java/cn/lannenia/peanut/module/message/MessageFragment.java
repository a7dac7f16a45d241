/*
 * Hosts the message screen as a two-tab ViewPager, with chats on page 0 and friends on page 1,
 * under a MagicIndicator and a small-note entrance view. Visibility changes from the host
 * (markVisible/markHidden) and page swipes both go through updateStatusBar, which reports show and
 * hide events for the current page. currentPosition is the shared state linking these paths and
 * the pager setup. EventBus registration is tied to the view's lifetime, so the event handlers
 * only run while views exist.
 */
package cn.lannenia.peanut.module.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.mgg.planet.R;
import cn.lannenia.common.image.RoundedImageView;

import androidx.fragment.app.FragmentPagerAdapter;

import app.base.fragment.BaseFragment;
import app.core.common.StatusBarUtils;
import app.core.common.stat.EventTracker;
import app.bean.InteractiveHolder;
import app.bean.ValueFlag;
import app.bean.WalletBean2;
import app.chat.avatar.SessionCache;
import app.message.RecentContactFragment;
import app.social.gift.FriendListFragment;
import app.common.ui.ViewHelpersKt;
import app.deeplink.NavigationHelper;

import cn.lannenia.im.bean.ContactMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息模块
 */

public class MessageFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    public ViewPager view_pager;

    @BindView(R.id.indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.fl_top_view)
    public FrameLayout mSmallNoteEntranceView;

    /**
     * Tab titles, filled in onViewCreated; its size sets the page count and its order must match
     * the positions handled in getItem.
     */
    public List<String> titles;
    /**
     * Cached page fragments, created lazily by the adapter and reused on later getItem calls.
     */
    public FriendListFragment friendFragment;
    public RecentContactFragment chatFragment;
    /**
     * Index of the page last reported as shown; it is kept on the fragment instance, so it
     * outlives a view rebuild and is restored in onViewCreated.
     */
    public int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void markHidden() {
        super.markHidden();
        // Reports a hide event for the page that was on screen before tracking is paused and
        // reset.
        updateStatusBar(currentPosition, false);
        TrackerManager tracker = TrackerManager.INSTANCE;
        tracker.pauseTracking();
        tracker.resetTracking();
    }

    @Override
    public void markVisible() {
        super.markVisible();
        // Page tracking restarts for the remembered page, and the note-entrance tracking is
        // refreshed.
        applyStatusBarStyle(true);
        updateStatusBar(currentPosition, true);
        refreshNoteEntrance();
    }

    /**
     * The conversations loaded so far, or null before the first load.
     */
    public List<RecentContact> getCachedContacts() {
        // Collects the RecentContact of every ContactMessageWrapper in the shared session cache
        // and skips other wrapper kinds; an empty result comes back as null, so callers check null
        // rather than size.
        List<RecentContact> contacts = new ArrayList<>();
        for (IMessageWrapper session : SessionCache.getInstance().sessions) {
            if (session instanceof ContactMessageWrapper) {
                contacts.add(((ContactMessageWrapper) session).getRecentContact());
            }
        }
        return contacts.isEmpty() ? null : contacts;
    }

    public final void refreshNoteEntrance() {
        // Tracking is bound to the entrance view only when the cache holds no contact sessions.
        if (getCachedContacts() == null) {
            TrackerManager tracker = TrackerManager.INSTANCE;
            tracker.bindView(mSmallNoteEntranceView);
            tracker.track("chat_list");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In a voice room, the background image gets rounded top corners of 12 app dimension
        // units; otherwise the status bar spacer is sized to the real status bar and the root is
        // painted white.
        if (ViewHelpersKt.isVoiceRoom(this)) {
            View v = view.findViewById(R.id.bg_iv);
            if (v instanceof RoundedImageView) {
                RoundedImageView iv = (RoundedImageView) v;
                iv.setTopLeftRadius(ViewHelpersKt.getAppDimension(12));
                iv.setTopRightRadius(ViewHelpersKt.getAppDimension(12));
            }
        } else {
            view.findViewById(R.id.view_status_bar).getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
            view.setBackgroundColor(Color.WHITE);
        }
        // Chat is added first and friends second, giving positions 0 and 1 as getItem expects.
        titles = new ArrayList<>();
        titles.add(getString(R.string.txt_chat));
        titles.add(getString(R.string.txt_friend));
        view_pager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The hide event must use the old position before it is overwritten; then a show
                // event goes out for the new page.
                updateStatusBar(currentPosition, false);
                currentPosition = position;
                updateStatusBar(currentPosition, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The indicator is set up after the adapter, so it can read the titles and follow page
        // changes.
        view_pager.setCurrentItem(currentPosition);
        ViewHelpersKt.initIndicator(getContext(), titles, view_pager, mIndicator);
        // The small-note entrance opens the note stack.
        mSmallNoteEntranceView.setOnClickListener(v -> NavigationHelper.navigateTo("/message/watch_small_note", null));
        // Paired with unregister in onDestroyView; a rebuilt view registers again only after the
        // old registration is gone.
        EventBus.getDefault().register(this);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 returns the friend list, and any other position returns the chat list.
            if (position == 1) {
                if (friendFragment == null) {
                    friendFragment = new FriendListFragment();
                }
                return friendFragment;
            } else {

                if (chatFragment == null) {
                    chatFragment = new RecentContactFragment();
                }
                return chatFragment;
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat each page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

    }

    /**
     * position is not read; every call reports one show or hide event with the same fixed
     * arguments.
     */
    public void updateStatusBar(int position, boolean visible) {
        if (visible) {
            EventTracker.trackShow(getContext(), -1, 22);
        } else {
            EventTracker.trackHide(getContext(), -1, 22);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(InteractiveHolder mainEvent) {
        if (mainEvent != null && mainEvent.getInteractive() != null) {
            mainEvent.getInteractive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(WalletBean2 mainEvent) {
        // The chat list scrolls to its first unread conversation only when the chat tab is the
        // current page and its fragment exists.
        if (mainEvent == null) {
            return;
        }
        int position = view_pager.getCurrentItem();
        if (position == 0) {//最近对话
            if (chatFragment != null) {
                chatFragment.scrollToFirstUnread();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEvent(ValueFlag valueFlag) {
        if (valueFlag == null) {
            return;
        }
        if (valueFlag.getFlag()) {
            valueFlag.getValue();
        } else {
            valueFlag.getValue();
        }
        // The sticky event is removed after handling, so it is not delivered again when the
        // fragment registers next time.
        EventBus.getDefault().removeStickyEvent(valueFlag);
    }
}
