/*
 * Binds the phone-login screen's views into its activity and wires their clicks, then undoes both
 * in unbind. The constructor looks up each view by id in the given source view, checks its type
 * where one is required, and writes it into the activity's fields. Six of those views also get a
 * debounced click listener that forwards to the activity's onBack or onViewClicked, and are kept
 * in this object's own fields so unbind can detach them. The lookups require the layout to be in
 * place already, and unbind may run only once.
 */
package cn.lannenia.peanut.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.mgg.planet.R;
import cn.lannenia.common.view.LoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    public LoginPhoneActivity target;
    public View tvCodeView;
    public View backView;
    public View wechatLoginView;
    public View loginView;
    public View switchTypeView;
    /**
     * The one-key login view has no field in the activity, so this is the only reference to it
     * that unbind can use.
     */
    public View oneKeyLoginView;

    public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view has the wrong
        // type; the quoted text names the field in that error.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'",
            EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'",
            EditText.class);
        target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'",
            TextView.class);
        // Looked up untyped first because the same view is both a field and a click target;
        // castView then checks that it is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
        target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'",
            TextView.class);
        tvCodeView = view;
        // Rapid repeat taps are dropped; the tapped view is passed through, so one onViewClicked
        // method serves several controls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button is stored as a plain View, so no type check is made.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mViewBack' and method 'onBack'");
        target.mViewBack = view;
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.cb_choose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cb_choose'",
            CheckBox.class);
        target.iv_agree_notice = Utils.findRequiredViewAsType(source, R.id.iv_agree_notice, "field 'iv_agree_notice'",
            ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'tv_wechat_login' and method 'onViewClicked'");
        target.tv_wechat_login = Utils.castView(view, R.id.tv_wechat_login, "field 'tv_wechat_login'",
            ImageView.class);
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'",
            LoadingView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'",
            TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'",
            LinearLayout.class);
        target.space2 = Utils.findRequiredView(source, R.id.space2, "field 'space2'");
        target.mPwdVisibleIv = Utils.findRequiredViewAsType(source, R.id.pwdVisibleIv, "field 'mPwdVisibleIv'",
            ImageView.class);
        view = Utils.findRequiredView(source, R.id.login_switch_type_txt, "field 'mSwitchTypeTxt' and method 'onViewClicked'");
        target.mSwitchTypeTxt = Utils.castView(view, R.id.login_switch_type_txt, "field 'mSwitchTypeTxt'",
            TextView.class);
        switchTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLoginWechatFL = Utils.findRequiredViewAsType(source, R.id.login_wechat_fl, "field 'mLoginWechatFL'",
            FrameLayout.class);
        target.mLoginOneKeyFl = Utils.findRequiredViewAsType(source, R.id.login_one_key_fl, "field 'mLoginOneKeyFl'",
            FrameLayout.class);
        // Only a click target: the activity has no field for it, so the lookup text names just the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_one_key_login, "method 'onViewClicked'");
        oneKeyLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPhoneActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mEtPhone = null;
        target.mEtCode = null;
        target.mTvProtocol = null;
        target.mTvCode = null;
        target.mViewBack = null;
        target.cb_choose = null;
        target.iv_agree_notice = null;
        target.tv_wechat_login = null;
        target.loading_view = null;
        target.mTvLogin = null;
        target.ll_layout = null;
        target.space2 = null;
        target.mPwdVisibleIv = null;
        target.mSwitchTypeTxt = null;
        target.mLoginWechatFL = null;
        target.mLoginOneKeyFl = null;

        // Each listener refers to the activity through its target reference, so detaching them
        // releases the activity from these views.
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        switchTypeView.setOnClickListener(null);
        switchTypeView = null;
        oneKeyLoginView.setOnClickListener(null);
        oneKeyLoginView = null;
    }
}
