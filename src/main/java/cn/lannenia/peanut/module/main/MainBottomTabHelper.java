/*
 * Runs the five-tab bottom bar of the main screen. The constructor binds the views inside the
 * container, puts a message badge on the message tab and builds one TabItemHolder per tab, keyed 0
 * to 4. Each holder takes its TabConfig from InitInfoManager. A click only reports the tab index
 * to the listener as selected or reselected; the highlight changes only through selectTab, which
 * updates every holder and records currentTab. Badge updates push currentIndex plus badgeCount to
 * the launcher badge through TabRouter.
 */
package cn.lannenia.peanut.module.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mgg.planet.R;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.bean.TabConfig;
import cn.lannenia.peanut.bean.UserInfo;

import app.common.ui.InitInfoManager;
import app.bean.WalletBean2;
import app.message.hint.MessageHintBadge;
import app.message.hint.TabItemHolder;

import app.core.common.ClickUtils;
import app.core.util.TabRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MainBottomTabHelper {
    @BindView(R.id.tab_home_cl)
    public ViewGroup mTabHome;
    @BindView(R.id.tab_trend_cl)
    public ViewGroup mTabTrend;
    @BindView(R.id.tab_voice_room_cl)
    public ViewGroup mTabVoiceRoom;
    @BindView(R.id.tab_message_cl)
    public ViewGroup mTabMessage;
    @BindView(R.id.tab_mine_cl)
    public View mTabMineView;
    @BindView(R.id.ll_bottom)
    public LinearLayout mTabBottom;
    @BindView(R.id.tab_home_image)
    public ImageView mTabHomeIcon;
    @BindView(R.id.tab_home_text)
    public TextView mTabHomeTxt;
    @BindView(R.id.tab_trend_image)
    public ImageView mTabTrendIcon;
    @BindView(R.id.tab_trend_text)
    public TextView mTabTrendTxt;
    @BindView(R.id.iv_voice_room_icon)
    public ImageView mTabVoiceRoomIcon;
    @BindView(R.id.tv_voice_room)
    public TextView mTabVoiceRoomTxt;
    @BindView(R.id.iv_message_icon)
    public ImageView mTabMessageIcon;
    @BindView(R.id.tv_message)
    public TextView mTabMessageTxt;
    @BindView(R.id.iv_mine_icon)
    public ImageView mTabMineIcon;
    @BindView(R.id.tv_mine)
    public TextView mTabMineTxt;
    @BindView(R.id.tv_new_follower_and_visitor_count)
    public TextView tvNewFollowerAndVisitorCount;

    /**
     * Keys are 0 home, 1 trend, 2 voice room, 3 message and 4 mine, and onClick and selectTab look
     * holders up by these numbers.
     */
    public final Map<Integer, TabItemHolder> tabs = new HashMap<>();
    /**
     * Set only by selectTab, so it is null before the first selection and the first click always
     * reports onTabSelected.
     */
    public TabItemHolder currentTab;
    public OnTabChangeListener tabListener;
    public MessageHintBadge tabBadge;
    public Activity activity;
    /**
     * Set from the tab argument of updateTabState and summed with badgeCount for the launcher
     * badge; it stays 0 until that method runs.
     */
    public int currentIndex;
    /**
     * The new-fans plus new-visitors total from the last updateBadgeCount call.
     */
    public int badgeCount;

    public MainBottomTabHelper(Activity activity
            , View bottomTabContainer
            , MainBottomTabHelper.OnTabChangeListener tabChangeListener) {
        // Binding comes first because the badge and the holders are built from the bound views.
        ButterKnife.bind(this, bottomTabContainer);
        this.activity = activity;
        tabListener = tabChangeListener;
        tabBadge = new MessageHintBadge(mTabMessage);
        initTabs();
    }

    public final void initTabs() {
        // With a null map every holder gets a null config, and a key missing from the map also
        // yields null for that tab.
        Map<String, TabConfig> config = InitInfoManager.getBottomTabMap();
        tabs.put(0, new TabItemHolder(activity, mTabHome
                , mTabHomeIcon, mTabHomeTxt, 0, config != null ? config.get("FRIENDS") : null));
        tabs.put(1, new TabItemHolder(activity, mTabTrend
                , mTabTrendIcon, mTabTrendTxt, 1, config != null ? config.get("SQUARE") : null));
        tabs.put(2, new TabItemHolder(activity, mTabVoiceRoom
                , mTabVoiceRoomIcon, mTabVoiceRoomTxt, 2, config != null ? config.get("PARTY") : null));
        tabs.put(3, new TabItemHolder(activity, mTabMessage
                , mTabMessageIcon, mTabMessageTxt, 3, config != null ? config.get("MESSAGE") : null));
        tabs.put(4, new TabItemHolder(activity, mTabMineView
                , mTabMineIcon, mTabMineTxt, 4, config != null ? config.get("MY") : null));
    }

    @OnClick({R.id.tab_home_cl, R.id.tab_trend_cl, R.id.tab_voice_room_cl, R.id.tab_message_cl, R.id.tab_mine_cl})
    public void onClick(View view) {
        // With no listener the click is dropped entirely, including the message-tab event below.
        if (tabListener == null) {
            return;
        }
        TabItemHolder clickHolder;
        switch (view.getId()) {
            case R.id.tab_message_cl:
                clickHolder = tabs.get(3);
                // The WalletBean2 event is posted only when ClickUtils.isEnabled returns true, but
                // the tab click is dispatched either way.
                if (ClickUtils.isEnabled()) {
                    EventBus.getDefault().post(new WalletBean2());
                }
                break;
            case R.id.tab_trend_cl:
                clickHolder = tabs.get(1);
                break;
            case R.id.tab_voice_room_cl:
                clickHolder = tabs.get(2);
                break;
            case R.id.tab_mine_cl:
                clickHolder = tabs.get(4);
                break;
            // Covers tab_home_cl and maps any other id to the home holder.
            default:
                clickHolder = tabs.get(0);
                break;
        }
        dispatchTabClick(clickHolder);
    }

    public final void dispatchTabClick(TabItemHolder holder) {
        // Compares holder identity: clicking the tab that selectTab last recorded reports a
        // reselect, and anything else reports a select.
        if (currentTab == holder) {
            tabListener.onTabReselected(holder.tabIndex);
        } else {
            tabListener.onTabSelected(holder.tabIndex);
        }
    }

    public void selectTab(int tab) {
        // Selecting the current tab again does nothing. An index outside 0 to 4 still reaches
        // every holder and leaves currentTab null.
        if (currentTab != null && tab == currentTab.tabIndex) {
            return;
        }
        for (TabItemHolder holder : tabs.values()) {
            holder.updateSelection(activity, tab);
        }
        currentTab = tabs.get(tab);
    }

    /**
     * Also feeds the launcher count that updateBadgeCount computes, because it stores
     * currentIndex.
     */
    public void updateTabState(int tab, boolean hasHint) {
        if (tabBadge != null) {
            tabBadge.update(tab, hasHint);
        }
        currentIndex = tab;
        // The launcher count is currentIndex, the unread count the message tab's badge shows, plus
        // badgeCount. For example, 3 unread with a badgeCount of 5 gives 8.
        TabRouter.getInstance().setBadgeCount(activity, currentIndex + badgeCount, SplashActivity.class.getName());
    }

    /**
     * A null userInfo changes nothing. With 2 new fans and 3 new visitors the label shows 5,
     * badgeCount becomes 5 and, with currentIndex 4, the launcher count is 9; a total of 0 hides
     * the label.
     */
    public void updateBadgeCount(UserInfo userInfo) {
        if (userInfo != null) {
            int fans = userInfo.new_fans;
            int visitors = userInfo.new_visitors;
            int count = fans + visitors;
            if (count > 0) {
                tvNewFollowerAndVisitorCount.setText("" + count);
                tvNewFollowerAndVisitorCount.setVisibility(View.VISIBLE);
            } else {
                tvNewFollowerAndVisitorCount.setVisibility(View.GONE);
            }
            badgeCount = count;
            TabRouter.getInstance().setBadgeCount(activity, currentIndex + badgeCount, SplashActivity.class.getName());
        }
    }

    /**
     * Receives tab indices 0 to 4 from dispatchTabClick; onTabReselected fires when the clicked
     * holder is already currentTab.
     */
    public interface OnTabChangeListener {
        void onTabSelected(int tab);

        void onTabReselected(int tab);
    }

}
