/*
 * Runs the phone login screen, where the user signs in with an SMS code, a password, WeChat
 * authorization or one-key login. One input field serves as either the SMS code box or the
 * password box, depending on loginType. switchLoginType flips that mode, and setLoginTypeUi then
 * resets the field's input type, hint and length limit. Text watchers and click handlers check the
 * phone number and require the agreement checkbox on every path except one-key login, then pass
 * the request to LoginPresenter, which answers through onLoginSuccess or onLoginError. The
 * activity is registered with EventBus from onCreate until onDestroy and receives WeChat auth
 * results, one-key failures and login-success broadcasts.
 */
package cn.lannenia.peanut.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.MainApplication;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.svga.args.RouteArgs;
import app.prefs.AppSettings;
import app.prefs.UserManager;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.voiceroom.dialog.EmptyCallback;
import app.bean.FlagHolder;
import lib.core.app.event.LoginSuccessEvent;
import app.bean.ShareInfo;
import app.login.LoginCallback;
import app.login.LoginPresenter;
import app.deeplink.NavigationHelper;
import app.common.ui.OneKeyLoginHelper;
import app.common.ui.PhoneNumberWatcher;
import app.common.ui.ViewHelpersKt;
import app.wechat.WxAuthManager;
import app.core.base.mvp.model.BaseModel;
import app.core.common.JsonObjectBuilder;
import app.util.KeyboardUtils;
import app.util.Md5Util;
import app.core.common.SpUtils;
import base.common.util.StringUtil;
import app.ui.keyboard.KeyboardWatcher;
import app.net.ApiCallback;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.core.common.net.exception.ApiException;
import app.ui.span.SpanTextBuilder;
import app.ui.span.TextColorSpan;
import core.app.common.log.EventLogger;
import app.core.common.stat.EventTracker;
import app.ui.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/login")
public class LoginPhoneActivity extends BaseActivity implements LoginCallback {

    @BindView(R.id.tv_login)
    public TextView mTvLogin;
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_code)
    public TextView mTvCode;
    /**
     * Shared by both login modes: it holds the SMS code when loginType is 1 and the password when
     * it is 4, so every reader checks loginType before treating its text.
     */
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_protocol)
    public TextView mTvProtocol;
    @BindView(R.id.cb_choose)
    public CheckBox cb_choose;
    @BindView(R.id.tv_one_key_login)
    public FrameLayout mLoginOneKeyFl;
    @BindView(R.id.tv_wechat_login)
    public ImageView tv_wechat_login;
    @BindView(R.id.iv_agree_notice)
    public ImageView iv_agree_notice;
    @BindView(R.id.tv_wechat_login_fl)
    public FrameLayout mLoginWechatFL;
    @BindView(R.id.ll_layout)
    public LinearLayout ll_layout;
    @BindView(R.id.space2)
    public View space2;
    @BindView(R.id.loading_view)
    public LoadingView loading_view;
    @BindView(R.id.login_toggle_password_iv)
    public ImageView mPwdVisibleIv;
    @BindView(R.id.login_switch_type_txt)
    public TextView mSwitchTypeTxt;
    @BindView(R.id.btn_back)
    public View mViewBack;

    public LoginPresenter loginPresenter;
    // 1：验证码登录，4：密码登录
    public int loginType = 1;

    /**
     * Last phone number that passed getValidPhone, with hyphens removed; it is what gets sent to
     * loginByPhone.
     */
    public String phone;
    public String verifyCode;
    /**
     * True while the soft keyboard is showing; onPhoneTextChanged reads it so the agreement notice
     * is not shown again while the bottom area is hidden.
     */
    public boolean hidLoginChoose;

    /**
     * Created lazily by startCountDown and reused for every later resend, so only one timer ever
     * drives the code button; onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getStatusBarGravity() {
        return 19;
    }

    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_login_phone);
        ButterKnife.bind(this);
        // The activity is passed both as the context and as the LoginCallback, so presenter
        // results come back to onLoginSuccess and onLoginError below.
        loginPresenter = new LoginPresenter(this, this, loading_view);
        // An empty listener still makes the loading overlay clickable, so taps on it are consumed
        // instead of reaching the form underneath while a request runs.
        loading_view.setOnClickListener(v -> {
        });

        initProtocolText();
        initPhoneInput();
        //PS：事件上报
        EventTracker.trackShow(activity, -111L, 10);
        EventTracker.trackShow(activity, -300L, 10);
        // Must stay paired with the unregister in onDestroy; the @Subscribe methods below only
        // receive events between the two calls.
        EventBus.getDefault().register(this);

        //监听键盘的显示与隐藏
        new KeyboardWatcher().attachKeyboardListener(show -> {
            hidLoginChoose = show;
            ll_layout.setVisibility(show ? View.GONE : View.VISIBLE);
            cb_choose.setVisibility(show ? View.GONE : View.VISIBLE);
            mTvProtocol.setVisibility(show ? View.GONE : View.VISIBLE);
            // The agreement notice is touched only when the box is unchecked; once checked,
            // onPhoneTextChanged has already hidden it and it stays hidden.
            if (!cb_choose.isChecked()) {
                iv_agree_notice.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        }, this);
        // Must run after ButterKnife.bind, because it adds the last-used badge into the bound
        // WeChat or one-key containers.
        updateLoginTypeView();
        // The one-key entry stays hidden unless the token request reports code 1022.
        OneKeyLoginHelper.requestLoginToken(((code, message) -> mLoginOneKeyFl.setVisibility(code == 1022 ? View.VISIBLE : View.GONE)));
        initPasswordToggle();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @Override
    public JSONObject getPageParams() {
        JSONObject jsonObject = EventLogger.buildJson(-1L, 30);
        putLoginType(jsonObject);
        return jsonObject;
    }

    /**
     * 初始化手机号输入
     */
    public final void initPhoneInput() {
        // Rejects a whole inserted chunk if any character in it is not a digit or hyphen.
        // Returning an empty string drops the insertion, and returning source keeps it unchanged.
        // For example, pasting "12a3" inserts nothing.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                if (isPhoneChar(c)) {
                    //正常显示
                } else {
                    return "";
                }
            }
            return source;
        };
        // A limit of 13 fits an 11-digit number plus two hyphens.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(13);
        mEtPhone.setFilters(new InputFilter[]{lengthFilter, filter});
        mEtPhone.addTextChangedListener(new PhoneNumberWatcher(mEtPhone) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Passes true only when the field holds exactly 13 characters; updateLoginButton
                // still requires the code field to be non-empty before enabling the button.
                updateLoginButton(s.length() == 13);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Hyphens are stripped here, so the 11-character test in onPhoneTextChanged counts
                // digits only.
                onPhoneTextChanged(s.toString().replaceAll("-", ""));
            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In SMS mode, the fourth code digit enables the button, and if the agreement is
                // accepted and a phone is entered, it submits the login at once without a button
                // tap.
                if (s.length() == 4 && loginType == 1) {
                    updateLoginButton(true);
                    if (cb_choose.isChecked() && !TextUtils.isEmpty(mEtPhone.getText().toString())) {
                        phone = getValidPhone();
                        if (phone == null) {
                            return;
                        }
                        setLoginButtonEnabled(false);
                        loading_view.showLoading();
                        KeyboardUtils.hideSoftInput(mEtCode);
                        // Records SMS login as type 0; updateLoginTypeView only badges types 1 and
                        // 3, so this path leaves no last-used mark.
                        AppSettings.setLoginType(0);
                        verifyCode = mEtCode.getText().toString();
                        loginPresenter.loginByPhone(LoginPhoneActivity.this, phone, verifyCode);
                    }
                } else {
                    // Covers every other case: a code shorter than 4 in SMS mode, or any length in
                    // password mode. The visibility toggle appears only for non-empty password
                    // text, and hiding it also resets it to the masked state.
                    if (s.length() > 0 && loginType == 4) {
                        mPwdVisibleIv.setVisibility(View.VISIBLE);
                    } else {
                        mPwdVisibleIv.setSelected(false);
                        mPwdVisibleIv.setVisibility(View.GONE);
                    }
                    // In SMS mode this always passes false, so the button stays disabled until the
                    // fourth digit. In password mode it needs at least 8 characters; the filter
                    // allows up to 16.
                    updateLoginButton(s.length() >= 8 && loginType == 4);
                }

            }
        });
    }

    /**
     * Returns the trimmed, hyphen-free number, or null after showing a toast when the field is
     * empty or StringUtil rejects it. Callers must stop on null.
     */
    public final String getValidPhone() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return null;
        }
        phone = phone.replaceAll("-", "");
        if (!StringUtil.isPhoneNumber(phone)) {
            showToast("请输入正确的手机号");
            return null;
        }
        // Side effect: the validated value is also stored in the phone field, so later login calls
        // see it even when the caller ignores the return.
        this.phone = phone;
        return phone;
    }

    public final boolean isPhoneChar(char c) {
        return (c >= '0' && c <= '9') || c == '-';
    }

    /**
     * Receives the hyphen-free text. The code button is marked selected only when the agreement is
     * checked and at least 11 digits are entered; every call first clears that mark.
     */
    public final void onPhoneTextChanged(String s) {
        mTvCode.setSelected(false);
        if (!hidLoginChoose) {
            iv_agree_notice.setVisibility(cb_choose.isChecked() ? View.GONE : View.VISIBLE);
        }
        if (!cb_choose.isChecked()) {
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            if (s.length() >= 11) {
                mTvCode.setSelected(true);
            }
        }
    }

    /**
     * Sends the phone with type "sms" to the send-code endpoint.
     */
    public final void requestVerifyCode(String phone) {
        // Disabled until the request fails, which re-enables it, or succeeds, after which the
        // countdown keeps it disabled until onFinish.
        mTvCode.setEnabled(false);
        RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
        builder.put("phone", phone);
        builder.put("type", "sms");
        Map<String, Object> params = builder.build(this);

        new BaseModel(this, this)
                .subscribe(HttpClient.getInstance().request(ApiUrls.sendCode, params, new ClassParser(String.class)), new ApiCallback<String>() {

                    @Override
                    public void onError(ApiException e) {
                        mTvCode.setEnabled(true);
                        if (e == null) {
                            showToast("获取失败: 请重新获取");
                        } else {
                            // Error code 3101 shows its message in a modal dialog; other errors
                            // get a toast, and a null exception gets a fixed retry message.
                            if (e.getCode() == 3101) {
                                showAlertDialog(e.getMessage());
                            } else {
                                showToast("获取失败: " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        showCodeSentToast(phone);
                        startCountDown();
                    }
                });
    }

    /**
     * The icon's selected state means the password is currently shown in plain text.
     */
    public final void initPasswordToggle() {
        mPwdVisibleIv.setSelected(false);
        mPwdVisibleIv.setOnClickListener(v -> {
            if (mPwdVisibleIv.isSelected()) {
                this.mEtCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPwdVisibleIv.setSelected(false);
            } else {
                this.mEtCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mPwdVisibleIv.setSelected(true);
            }

            // Moves the cursor back to the end after the display mode of the text changes, so
            // typing continues where the user left off.
            this.mEtCode.setSelection(this.mEtCode.getText().length());
        });
    }


    /**
     * Counts down 60 seconds in 1-second steps. Calling it again cancels and restarts the same
     * timer, so a second send resets the count to 60 instead of running two timers.
     */
    public final void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    mTvCode.setEnabled(false);
                    mTvCode.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.color_999999));
                    // Integer division of the remaining milliseconds; for example, 59,400 ms left
                    // shows 59.
                    mTvCode.setText(getString(R.string.second_holder, (l / 1000)));
                }

                @Override
                public void onFinish() {
                    mTvCode.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.theme_color));
                    mTvCode.setText(R.string.identify_again);
                    mTvCode.setEnabled(true);
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Boxes each character of the phone into an array so MessageFormat can group 11 digits as
     * 3-4-4; for example, "12345678901" is shown as "123 4567 8901".
     */
    public final void showCodeSentToast(String phone) {
        Object[] digits = new Object[phone.length()];
        for (int i = 0; i < phone.length(); i++) {
            digits[i] = phone.charAt(i);
        }
        showToast("验证码已发送到 " + MessageFormat.format("{0}{1}{2} {3}{4}{5}{6} {7}{8}{9}{10}", digits));
    }

    /**
     * An empty message shows nothing; otherwise a single-button notice is shown.
     */
    public final void showAlertDialog(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        BaseDialog dialog = new CommonDialog(activity);
        dialog.setTitleText("提示");
        dialog.setMessageText(message);
        dialog.setMessageColor(R.color.color_333333);
        dialog.setMessageSize(15);
        dialog.setShowCancel(false);
        dialog.setConfirmText("知道了");
        dialog.display();
    }

    /**
     * Builds the agreement sentence, in which each bracketed title gets a colored clickable span
     * that opens the matching web page. LinkMovementMethod is what lets those spans receive
     * clicks.
     */
    public final void initProtocolText() {
        SpanTextBuilder builder = new SpanTextBuilder();
        builder.append("我已阅读并同意");
        builder.append("《用户协议》");
        builder.append(new TextColorSpan(ContextCompat.getColor(activity, R.color.color_587dfc), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs("http://www.site.example/user_agreement.html?app_type=planet"));
            }
        });
        builder.append("和");
        builder.append("《个人信息保护政策》");
        builder.append(new TextColorSpan(ContextCompat.getColor(activity, R.color.color_587dfc), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs("http://www.site.example/privacy_policy.html?app_type=planet"));
            }
        });
        mTvProtocol.setText(builder.build());
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // Toggling the box re-runs onPhoneTextChanged, so the agreement notice and the code button
        // state follow the checkbox.
        cb_choose.setOnCheckedChangeListener((compoundButton, isChecked) -> onPhoneTextChanged(mEtPhone.getText().toString().trim()));
        cb_choose.setChecked(false);
    }

    /**
     * Flips between 1 (SMS code) and 4 (password).
     */
    public final void switchLoginType() {
        if (this.loginType == 4) {
            this.loginType = 1;
        } else {
            this.loginType = 4;
        }
        // The field is cleared before the UI is reconfigured. The clear fires the code watcher
        // with length 0, which hides the password toggle and disables the login button for the new
        // mode.
        this.mEtCode.getText().clear();
        switch (this.loginType) {
            case 1:
                setLoginTypeUi(1);
                break;
            case 4:
                setLoginTypeUi(4);
                break;
            default:
                break;
        }
    }

    /**
     * In password mode the resend button is hidden, and the field accepts masked text of up to 16
     * characters. In SMS mode it accepts up to 4 digits.
     */
    public final void setLoginTypeUi(int loginType) {
        this.mTvCode.setVisibility(loginType == 4 ? View.GONE : View.VISIBLE);
        // In password mode the toggle shows only if text is already present; in practice
        // switchLoginType has just cleared the field, so it starts hidden.
        int view = loginType == 4 && this.mEtCode.getText().length() > 0 ? View.VISIBLE : View.GONE;
        this.mPwdVisibleIv.setVisibility(view);
        if (view == View.GONE) {
            this.mPwdVisibleIv.setSelected(false);
        }

        int inputType = loginType == 4 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER;
        this.mEtCode.setInputType(inputType);

        int hintString = loginType == 4 ? R.string.hint_please_input_password : R.string.please_input_verify_code;
        this.mEtCode.setHint(getString(hintString));

        int filterLength = loginType == 4 ? 16 : 4;
        this.mEtCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(filterLength)});

        // The switch link always names the mode the user is not in, so tapping it leads there.
        int switchTips = loginType == 4 ? R.string.txt_login_for_verify_code : R.string.txt_login_for_password;

        this.mSwitchTypeTxt.setText(getString(switchTips));
    }

    @OnClick({R.id.tv_login, R.id.tv_code, R.id.tv_wechat_login, R.id.tv_one_key_login, R.id.login_switch_type_txt})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.login_switch_type_txt) {
            switchLoginType();
            return;
        }
        if (v.getId() == R.id.tv_one_key_login || cb_choose.isChecked()) {
            switch (v.getId()) {
                case R.id.tv_code:                             // 获取验证码
                    String validPhone = getValidPhone();
                    if (validPhone == null) {
                        return;
                    }
                    //PS：事件上报
                    SpUtils.put("login_agreement_checked", true);
                    JSONObject jsonObject = JsonObjectBuilder.create().build();
                    putLoginType(jsonObject);
                    EventTracker.trackClick(this, -101L, 30, jsonObject.toString());
                    requestVerifyCode(validPhone);
                    break;
                case R.id.tv_login:                             // 登录

                    // getValidPhone already showed a toast if this is empty, so the method just
                    // returns.
                    phone = getValidPhone();
                    if (TextUtils.isEmpty(phone)) {
                        return;
                    }
                    // Both modes read the same field: SMS mode goes to loginByPhone, and password
                    // mode builds the request in performLogin.
                    switch (this.loginType) {
                        case 1:
                            verifyCode = mEtCode.getText().toString();
                            if (TextUtils.isEmpty(verifyCode)) {
                                ViewHelpersKt.showToast(R.string.please_input_verify_code);
                                return;
                            }
                            //PS：事件上报
                            JSONObject j = JsonObjectBuilder.create().build();
                            putLoginType(j);
                            EventTracker.trackClick(this, -102L, 30, j.toString());
                            KeyboardUtils.hideSoftInput(mEtCode);
                            setLoginButtonEnabled(false);
                            loading_view.showLoading();
                            loginPresenter.loginByPhone(LoginPhoneActivity.this, phone, verifyCode);
                            break;
                        case 4:
                            String password = mEtCode.getText().toString();
                            if (TextUtils.isEmpty(password)) {
                                showToast(getString(R.string.hint_please_input_password));
                                return;
                            }
                            // Only the button is disabled here; performLogin shows the loading
                            // view.
                            setLoginButtonEnabled(false);
                            EventTracker.trackClick(this, -106L, 30);
                            performLogin(null, true);
                            break;
                    }
                    break;
                case R.id.tv_wechat_login: // 微信登录
                    JSONObject json = JsonObjectBuilder.create().build();
                    putLoginType(json);
                    EventTracker.trackClick(this, -103L, 30, json.toString());
                    // The state string is checked again in onEvent(ShareInfo), so only auth
                    // results started from this screen trigger a login.
                    WxAuthManager.getInstance().requestAuth("WX_STATE_GET_AUTH_PHONE_LOGIN");
                    break;
                case R.id.tv_one_key_login: //一键登录
                    JSONObject jsonOneKey = JsonObjectBuilder.create().build();
                    putLoginType(jsonOneKey);
                    EventTracker.trackClick(this, -104L, 30, jsonOneKey.toString());
                    // When the screen was opened with the one_key_login extra, tapping one-key
                    // just closes it; otherwise the application restarts its login manager.
                    if (isOneKeyLogin()) {
                        finish();
                    } else {
                        MainApplication.getInstance().initManager(false, true);
                    }
                    break;
            }
        } else {
            // Agreeing checks the box and then replays the same click through onViewClicked, but
            // only if both the phone and code fields already have text; otherwise the user must
            // tap again.
            BaseDialog dialog = new CommonDialog(activity, new EmptyCallback() {
                @Override
                public boolean onCheck(Object t) {
                    cb_choose.setChecked(true);
                    if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && !TextUtils.isEmpty(mEtCode.getText().toString())) {
                        onViewClicked(v);   //直接在弹框关闭的回调中登录
                    }
                    return true;
                }
            });
            dialog.setTitleText("提示");
            dialog.setMessageText(getString(R.string.please_choose_first));
            dialog.setMessageSize(14);
            dialog.setMessageLeftAligned(true);
            dialog.setCancelText("不同意");
            dialog.setConfirmText("同意");
            dialog.display();
        }
    }

    @Override
    public void onLoginSuccess(AccountInfo accountInfo) {
        UserManager.saveAccount(accountInfo, true);
        onLoginSuccess();
        setLoginButtonEnabled(true);
    }

    /**
     * Also reached from onActivityResult, without saving an account. Posting LoginSuccessEvent
     * closes this and any other subscribed login screen through onEvent.
     */
    public final void onLoginSuccess() {
        showToast("登录成功");
        LoginPresenter.enterMain(this);
        OneKeyLoginHelper.releaseLoginSdk();
        EventBus.getDefault().post(new LoginSuccessEvent());
        finish();
    }

    @Override
    public void onLoginError(int errorCode, String errorMessage) {
        loading_view.hideLoading();
        // Error code 9999 shows the server message in the register-limit dialog; other errors
        // become a toast, with or without the message.
        if (errorCode == 9999) {
            showRegisterLimitDialog(errorMessage);
        } else if (TextUtils.isEmpty(errorMessage)) {
            showToast("登录失败");
        } else {
            showToast("登录失败：" + errorMessage);
        }
        setLoginButtonEnabled(true);
    }

    public final void showRegisterLimitDialog(String message) {
        BaseDialog dialog = new CommonDialog(activity);
        dialog.setTitleText(getString(R.string.toast_register_limit));
        dialog.setMessageText(message);
        dialog.setMessageColor(R.color.color_333333);
        dialog.setMessageSize(15);
        dialog.setShowCancel(false);
        dialog.setConfirmText(getString(R.string.i_know));
        dialog.display();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyLogin(FlagHolder flagHolder) {
        if (!flagHolder.getEnabled()) {
            //一键登录异常,使用其他登录方式
            ToastUtils.showToast("一键登录失败，请使用手机号码登录");
        }
    }

    /**
     * 微信授权结果，拿到 access_token 和 openid 后登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareInfo shareInfo) {
        // A null event, or a title other than the state sent in requestAuth, is ignored.
        if (shareInfo != null
                && TextUtils.equals("WX_STATE_GET_AUTH_PHONE_LOGIN", shareInfo.title)) {//微信登录通道
            // url carries the access token and imageUrl the openid; if either is missing, the
            // result is treated as a failed login with an empty message, shown as the plain
            // failure toast.
            if (TextUtils.isEmpty(shareInfo.url) || TextUtils.isEmpty(shareInfo.imageUrl)) {
                onLoginError(0, "");
            } else {
                performLogin(shareInfo, false);
            }
        }
    }

    /**
     * 统一的登录方式
     * @param shareInfo if null,isPasswordLogin must be true
     */
    public final void performLogin(ShareInfo shareInfo, Boolean isPasswordLogin) {
        JsonObjectBuilder builder = JsonObjectBuilder.create();
        int type;
        // Both branches send action_type "1". The password branch uses login_type 4, and the
        // WeChat branch uses login_type 1 and reads shareInfo, so shareInfo must be non-null
        // there.
        if (Boolean.TRUE.equals(isPasswordLogin)) {
            type = 4;
            builder.put("action_type", "1");
            builder.put("login_type", type);
            // getValidPhone runs again here and may toast and return null if the field changed
            // since the button was tapped.
            builder.put("tel", getValidPhone());
            String password = mEtCode.getText().toString();
            // Only the lowercase hex MD5 of the password bytes is sent, never the typed text
            // itself.
            builder.put("password", Md5Util.md5Hex(password.getBytes()).toLowerCase(Locale.ROOT));
        } else {
            type = 1;
            builder.put("action_type", "1");
            builder.put("login_type", 1);
            builder.put("access_token", shareInfo.url);
            builder.put("openid", shareInfo.imageUrl);
        }
        // Stored so the next visit can badge the method used; updateLoginTypeView marks type 1 on
        // the WeChat entry.
        AppSettings.setLoginType(type);
        loading_view.showLoading();
        // shareInfo is passed along as received, which is null for password login.
        loginPresenter.loginByCode(activity, builder.build().toString(), shareInfo);
    }

    /**
     * Tags tracking payloads as a normal login. The JSONException is swallowed; putting a String
     * under a non-null key does not raise it.
     */
    public final void putLoginType(JSONObject object) {
        try {
            object.put("type", "normal");
        } catch (JSONException ignored) {
        }
    }


    public final void setLoginButtonEnabled(Boolean enabled) {
        mTvLogin.setSelected(enabled);
        mTvLogin.setEnabled(enabled);
    }

    /**
     * The caller's flag is further required to have both fields non-empty, so a true argument
     * alone never enables the button.
     */
    public final void updateLoginButton(boolean enabled) {
        enabled = enabled && !TextUtils.isEmpty(mEtPhone.getText()) && !TextUtils.isEmpty(mEtCode.getText());
        setLoginButtonEnabled(enabled);
    }

    /**
     * Type 1 badges the WeChat entry and type 3 the one-key entry; any other stored value adds no
     * badge.
     */
    public final void updateLoginTypeView() {
        // 给上次使用的登录方式加标记
        int type = AppSettings.getLoginType();
        switch (type) {
            case 1:
                addLoginIcon(mLoginWechatFL);
                break;
            case 3:
                addLoginIcon(mLoginOneKeyFl);
                break;
        }
    }

    public final void addLoginIcon(FrameLayout parent) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        // Fixed badge size of 52 by 20 app dimension units, aligned to the end edge of the
        // container.
        params.height = ViewHelpersKt.getAppDimension(20);
        params.width = ViewHelpersKt.getAppDimension(52);
        ImageView img = new ImageView(this);
        img.setBackgroundResource(R.drawable.img_before_login);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setLayoutParams(params);
        parent.addView(img);
    }

    /**
     * Read from the launching intent; false when the extra is absent.
     */
    public boolean isOneKeyLogin() {
        return getIntent().getBooleanExtra("one_key_login", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loading_view.hideLoading();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            onLoginSuccess();
        }
    }
}
