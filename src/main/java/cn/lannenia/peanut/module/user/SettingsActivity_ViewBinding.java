/*
 * Binds SettingsActivity's annotated fields to views in a source view and sends clicks on ten
 * views to its onClick. The constructor looks up each view with findRequiredView, casts it where
 * the field has a narrower type, and keeps every click-wired view in a field of its own. unbind
 * later uses those fields to remove the listeners, then clears both the activity's fields and its
 * own. The constructor must run first, and unbind may be called at most once.
 */
package cn.lannenia.peanut.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.view.CommonItemView;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    public SettingsActivity target;
    /**
     * Kept only so unbind can detach their click listeners; btn_back and the other method-only ids
     * have no field on the activity.
     */
    public View aboutItemView;
    public View liveProtocolView;
    public View settingPrivacyView;
    public View titleView;
    public View quitLoginView;
    public View backView;
    public View checkUpdateView;
    public View organizationView;
    public View rightTitleView;
    public View userPrivacyView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field in that failure.
        target.mLayoutUserPhone = Utils.findRequiredView(source, R.id.layout_user_phone, "field 'mLayoutUserPhone'");
        target.mLayoutWeChat = Utils.findRequiredView(source, R.id.layout_we_chat, "field 'mLayoutWeChat'");
        target.mLayoutUserProtocol = Utils.findRequiredView(source, R.id.layout_user_protocol, "field 'mLayoutUserProtocol'");
        target.mLayoutCancelAccount = Utils.findRequiredView(source, R.id.layout_cancel_account, "field 'mLayoutCancelAccount'");
        target.mLayoutPrivacyProtocol = Utils.findRequiredView(source, R.id.layout_privacy_protocol, "field 'mLayoutPrivacyProtocol'");
        target.mLayoutClearCache = Utils.findRequiredView(source, R.id.layout_clear_cache, "field 'mLayoutClearCache'");
        target.mLayoutSettingPermission = Utils.findRequiredView(source, R.id.layout_setting_permission, "field 'mLayoutSettingPermission'");
        view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'mTvRightTitle' and method 'onClick'");
        // castView checks that the view is a TextView; the same view object is stored both on the
        // activity and locally for unbinding.
        target.mTvRightTitle = Utils.castView(view, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
        rightTitleView = view;
        // Clicks pass through ButterKnife's debouncing listener, which ignores further clicks
        // until its posted re-enable runs, before reaching the activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutCommonProblem = Utils.findRequiredView(source, R.id.layout_common_problem, "field 'mLayoutCommonProblem'");
        view = Utils.findRequiredView(source, R.id.about_item, "field 'mAboutItemView' and method 'onClick'");
        target.mAboutItemView = Utils.castView(view, R.id.about_item, "field 'mAboutItemView'", CommonItemView.class);
        aboutItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for a field that has no
        // click method.
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadingView'", LoadingView.class);
        view = Utils.findRequiredView(source, R.id.layout_setting_privacy, "field 'mLayoutSettingPrivacy' and method 'onClick'");
        target.mLayoutSettingPrivacy = Utils.castView(view, R.id.layout_setting_privacy, "field 'mLayoutSettingPrivacy'", CommonItemView.class);
        settingPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Method-only binding: the view has no field on the activity, only the local reference
        // kept here.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quit_login, "method 'onClick'");
        quitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_update_item, "method 'onClick'");
        checkUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_setting_live_protocol, "method 'onClick'");
        liveProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_organization, "method 'onClick'");
        organizationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_user_privacy, "method 'onClick'");
        userPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before nulling the field, so a second unbind finds null and
        // throws instead of clearing twice.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutUserPhone = null;
        target.mLayoutWeChat = null;
        target.mLayoutUserProtocol = null;
        target.mLayoutCancelAccount = null;
        target.mLayoutPrivacyProtocol = null;
        target.mLayoutClearCache = null;
        target.mLayoutSettingPermission = null;
        target.mTvRightTitle = null;
        target.mTvTitle = null;
        target.mLayoutCommonProblem = null;
        target.mAboutItemView = null;
        target.mLoadingView = null;
        target.mLayoutSettingPrivacy = null;

        // Each listener is removed before its reference is dropped, so these views no longer call
        // into the activity after unbinding.
        rightTitleView.setOnClickListener(null);
        rightTitleView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        aboutItemView.setOnClickListener(null);
        aboutItemView = null;
        settingPrivacyView.setOnClickListener(null);
        settingPrivacyView = null;
        backView.setOnClickListener(null);
        backView = null;
        quitLoginView.setOnClickListener(null);
        quitLoginView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        liveProtocolView.setOnClickListener(null);
        liveProtocolView = null;
        organizationView.setOnClickListener(null);
        organizationView = null;
        userPrivacyView.setOnClickListener(null);
        userPrivacyView = null;
    }
}
