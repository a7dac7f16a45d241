package cn.lannenia.peanut.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.bean.ProfileBean;
import app.home.HomeFragment;
import app.trend.feed.TrendTabFragment;
import app.voiceroom.ui.VoiceRoomRecommendFragment;
import app.mine.tab.MineFragment;
import app.prefs.UserManager;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.module.message.MessageFragment;
import cn.mgg.planet.R;

/**
 * The main screen (route /main/main): the tab pages above the bottom bar that MainBottomTabHelper
 * binds. The extra "tab_selected" picks the page; each page is made the first time its tab is
 * chosen and kept after.
 */
@Route(path = "/main/main")
public class MainActivity extends BaseActivity implements MainBottomTabHelper.OnTabChangeListener {
    /**
     * The page of each tab (FRIENDS, SQUARE, PARTY, MESSAGE, MY): home (HomeFragment), trends (TrendTabFragment), the
     * voice-room lobby (VoiceRoomRecommendFragment), the message list (MessageFragment), mine (MineFragment).
     */
    static final Class<?>[] TAB_PAGES = {HomeFragment.class, TrendTabFragment.class, VoiceRoomRecommendFragment.class, MessageFragment.class, MineFragment.class};

    public MainBottomTabHelper tabHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabHelper = new MainBottomTabHelper(this, findViewById(R.id.ll_bottom), this);
        for (int i = 0; i < TAB_PAGES.length; i++) {
            if (TAB_PAGES[i] == null) {
                tabHelper.tabs.get(i).tabView.setVisibility(View.GONE);
            }
        }
        tabHelper.updateBadgeCount(UserManager.getUserInfo());
        EventBus.getDefault().register(this);
        onTabSelected(getIntent().getIntExtra("tab_selected", 0));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("tab_selected")) {
            onTabSelected(intent.getIntExtra("tab_selected", 0));
        }
    }

    /** Shows the tab's page, making it the first time; an index with no page changes nothing. */
    @Override
    public void onTabSelected(int tab) {
        if (tab < 0 || tab >= TAB_PAGES.length || TAB_PAGES[tab] == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment page = manager.findFragmentByTag("tab" + tab);
        for (Fragment other : manager.getFragments()) {
            if (other != page) {
                transaction.hide(other);
            }
        }
        if (page == null) {
            page = manager.getFragmentFactory().instantiate(getClassLoader(), TAB_PAGES[tab].getName());
            transaction.add(R.id.frame_layout, page, "tab" + tab);
        } else {
            transaction.show(page);
        }
        transaction.commitNow();
        tabHelper.selectTab(tab);
    }

    @Override
    public void onTabReselected(int tab) {
    }

    /** The mine page posts this when it clears the new fans or visitors. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileChanged(ProfileBean event) {
        tabHelper.updateBadgeCount(UserManager.getUserInfo());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
