/*
 * Fills every view field of MainBottomTabHelper from the container and attaches a debounced click
 * listener to each of the five tab containers, each forwarding to onClick. Each tab container is
 * also kept in its own field so unbind can later detach its listener. All lookups are required, so
 * a missing id or a view of the wrong type fails while the binding is built rather than later
 * inside the helper.
 */
package cn.lannenia.peanut.module.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.mgg.planet.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainBottomTabHelper_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which then uses it to detect a second unbind.
     */
    public MainBottomTabHelper target;
    /**
     * These five fields exist only so unbind can clear the listeners it set on the tab containers.
     */
    public View homeTabView;
    public View trendTabView;
    public View messageTabView;
    public View voiceRoomTabView;
    public View mineTabView;

    public MainBottomTabHelper_ViewBinding(MainBottomTabHelper target, View source) {
        this.target = target;

        target.mTabBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mTabBottom'", LinearLayout.class);
        // The description names both the field and the click method, and it appears in the
        // exception message if the id is missing.
        View homeTab = Utils.findRequiredView(source, R.id.tab_home_cl, "field 'mTabHome' and method 'onClick'");
        // castView checks that the tab container really is a ViewGroup, matching the helper's
        // field type.
        target.mTabHome = Utils.castView(homeTab, R.id.tab_home_cl, "field 'mTabHome'", ViewGroup.class);
        homeTabView = homeTab;
        // The listener captures the constructor's target rather than this.target, so nulling the
        // field alone would not stop clicks; unbind also removes the listener.
        homeTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View trendTab = Utils.findRequiredView(source, R.id.tab_trend_cl, "field 'mTabTrend' and method 'onClick'");
        target.mTabTrend = Utils.castView(trendTab, R.id.tab_trend_cl, "field 'mTabTrend'", ViewGroup.class);
        trendTabView = trendTab;
        trendTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View messageTab = Utils.findRequiredView(source, R.id.tab_message_cl, "field 'mTabMessage' and method 'onClick'");
        target.mTabMessage = Utils.castView(messageTab, R.id.tab_message_cl, "field 'mTabMessage'", ViewGroup.class);
        messageTabView = messageTab;
        messageTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View voiceRoomTab = Utils.findRequiredView(source, R.id.tab_voice_room_cl, "field 'mTabVoiceRoom' and method 'onClick'");
        target.mTabVoiceRoom = Utils.castView(voiceRoomTab, R.id.tab_voice_room_cl, "field 'mTabVoiceRoom'", ViewGroup.class);
        voiceRoomTabView = voiceRoomTab;
        voiceRoomTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The mine tab is stored as a plain View with no cast, since its helper field is typed
        // View, so any view type passes.
        View mineTab = Utils.findRequiredView(source, R.id.tab_mine_cl, "field 'mTabMineView' and method 'onClick'");
        target.mTabMineView = mineTab;
        mineTabView = mineTab;
        mineTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The remaining icon, label and counter views have no click handler, so each is found and
        // type-checked in a single call.
        target.tvNewFollowerAndVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_new_follower_and_visitor_count, "field 'tvNewFollowerAndVisitorCount'", TextView.class);
        target.mTabHomeIcon = Utils.findRequiredViewAsType(source, R.id.tab_home_image, "field 'mTabHomeIcon'", ImageView.class);
        target.mTabHomeTxt = Utils.findRequiredViewAsType(source, R.id.tab_home_text, "field 'mTabHomeTxt'", TextView.class);
        target.mTabTrendIcon = Utils.findRequiredViewAsType(source, R.id.tab_trend_image, "field 'mTabTrendIcon'", ImageView.class);
        target.mTabTrendTxt = Utils.findRequiredViewAsType(source, R.id.tab_trend_text, "field 'mTabTrendTxt'", TextView.class);
        target.mTabVoiceRoomIcon = Utils.findRequiredViewAsType(source, R.id.iv_voice_room_icon, "field 'mTabVoiceRoomIcon'", ImageView.class);
        target.mTabVoiceRoomTxt = Utils.findRequiredViewAsType(source, R.id.tv_voice_room, "field 'mTabVoiceRoomTxt'", TextView.class);
        target.mTabMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'mTabMessageIcon'", ImageView.class);
        target.mTabMessageTxt = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTabMessageTxt'", TextView.class);
        target.mTabMineIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'mTabMineIcon'", ImageView.class);
        target.mTabMineTxt = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTabMineTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        MainBottomTabHelper target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, any helper method that touches these view fields will find them null.
        target.mTabBottom = null;
        target.mTabHome = null;
        target.mTabTrend = null;
        target.mTabMessage = null;
        target.mTabVoiceRoom = null;
        target.mTabMineView = null;
        target.tvNewFollowerAndVisitorCount = null;
        target.mTabHomeIcon = null;
        target.mTabHomeTxt = null;
        target.mTabTrendIcon = null;
        target.mTabTrendTxt = null;
        target.mTabVoiceRoomIcon = null;
        target.mTabVoiceRoomTxt = null;
        target.mTabMessageIcon = null;
        target.mTabMessageTxt = null;
        target.mTabMineIcon = null;
        target.mTabMineTxt = null;

        // Each listener is removed before its reference is dropped, so the tab views no longer
        // reach the helper through the anonymous listeners.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        trendTabView.setOnClickListener(null);
        trendTabView = null;
        messageTabView.setOnClickListener(null);
        messageTabView = null;
        voiceRoomTabView.setOnClickListener(null);
        voiceRoomTabView = null;
        mineTabView.setOnClickListener(null);
        mineTabView = null;
    }
}
