/*
 * Links a third-party login, whose access token, open id and profile arrive in the launching
 * Intent's extras, to a phone number verified by an SMS code. The code button requests a ticket
 * for the typed phone, and success starts a 60-second resend countdown. The bind button builds a
 * nested JSON request from the stored extras plus the typed phone and code, then hands it to
 * LoginPresenter, which answers through onLoginSuccess or onLoginError. On error code 201 a
 * confirmation dialog can set confirmWxBind and replay the bind click; the flag is sent once and
 * then cleared.
 */
package cn.lannenia.peanut.module.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;

import app.core.base.mvp.model.BaseModel;
import app.prefs.AppSettings;
import app.prefs.UserManager;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.ui.binding.BindPhoneBinding;
import app.voiceroom.dialog.EmptyCallback;
import app.bean.BindSuccessEvent;
import app.login.LoginCallback;
import app.login.LoginPresenter;
import app.core.common.JsonObjectBuilder;
import app.util.KeyboardUtils;
import base.common.util.StringUtil;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import core.app.common.log.EventLogger;
import app.core.common.stat.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, LoginCallback {
    public BindPhoneBinding binding;
    public String accessToken;
    public String openId;
    public int sex;
    public String avatar;
    public String nickName;
    public String birthday;
    public String inviteCode;
    public LoginPresenter bindPresenter;
    public CountDownTimer countDownTimer;
    /**
     * Sent as confirm_wx_bind in the next bind request. Only the confirmation dialog sets it to
     * true, and it is reset to false right after each request is dispatched, so a later manual tap
     * sends false again.
     */
    public boolean confirmWxBind;

    @Override
    public JSONObject getPageParams() {
        return EventLogger.buildJson(-3, 30);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before inflating the layout, leaving binding and
        // bindPresenter unset and no content view shown.
        if (bundle == null) {
            return;
        }
        binding = BindPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        accessToken = bundle.getString("access_token");
        openId = bundle.getString("openid");
        // getInt yields 0 when "sex" is absent from the extras.
        sex = bundle.getInt("sex");
        avatar = bundle.getString("avatar");
        nickName = bundle.getString("nick");
        birthday = bundle.getString("birthday");
        inviteCode = bundle.getString("invite_code");
        // The activity is passed both as context and as the LoginCallback that receives the
        // result, along with the loading view the presenter drives while a request runs.
        bindPresenter = new LoginPresenter(this, this, binding.loadingView);
        binding.titleBar.tvTitle.setText("绑定手机号");
        // Both input fields recompute the bind button's dimming on every edit.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.titleBar.btnBack.setOnClickListener(this);
        binding.tvCode.setOnClickListener(this);
        binding.tvBind.setOnClickListener(this);
        EventTracker.trackView(activity, -320, 10);
    }

    /**
     * The button is dimmed to 0.2 alpha while either trimmed field is empty; a phone of only
     * spaces trims to empty and gives 0.2. Only the alpha changes and the button stays clickable,
     * so onClick repeats the validation itself.
     */
    public final void updateSubmitButton() {
        float alpha = (TextUtils.isEmpty(binding.etPhone.getText().toString().trim())
                || TextUtils.isEmpty(binding.etCode.getText().toString().trim())) ? 0.2f : 1.0f;
        binding.tvBind.setAlpha(alpha);
    }

    public final void startCountDown() {
        // The timer is created lazily and reused. Cancelling before start restarts a running
        // countdown from 60 seconds instead of leaving two countdowns overlapping.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    binding.tvCode.setEnabled(false);
                    // Shows the remaining whole seconds: at 59,400 ms left, 59400 / 1000 = 59. The
                    // button stays disabled while the countdown ticks.
                    binding.tvCode.setText(getString(R.string.second_holder_again, (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    binding.tvCode.setText(R.string.get_verify_code);
                    binding.tvCode.setEnabled(true);
                }
            };
        }
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including back.
        KeyboardUtils.hideKeyboard(binding.etPhone);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_code:
                EventTracker.trackClick(this, -323, 10);
                String tel = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!StringUtil.isPhoneNumber(tel)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                RequestParams.RequestParamsBuilder builder = new RequestParams.RequestParamsBuilder();
                builder.put("phone", tel);
                builder.put("type", "sms");
                Map<String, Object> param = builder.build(this);
                // Requests an SMS ticket for the phone. The countdown starts only on success, so a
                // failed request leaves the code button enabled. If no exception object is given,
                // the error toast uses a generic retry message.
                new BaseModel(this, this).subscribe(HttpClient.getInstance().request(ApiUrls.LOGIN_TICKET,
                        param, new ClassParser(String.class)), new ApiCallback<String>() {
                    @Override
                    public void onError(ApiException apiException) {
                        if (apiException == null) {
                            showToast("获取失败: 请重新获取");
                        } else {
                            showToast("获取失败: " + apiException.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        showToast("验证码已发送");
                        startCountDown();
                    }
                });
                break;
            case R.id.tv_bind:
                String tel2 = binding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(tel2)) {
                    showToast("手机号码不能为空");
                    return;
                }
                if (!StringUtil.isPhoneNumber(tel2)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String code = binding.etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // A visible loading view means a bind request is still running, so repeated taps
                // are ignored rather than sending duplicate requests.
                if (binding.loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }
                EventTracker.trackClick(activity, -301, 30);
                binding.loadingView.startLoading();
                // user_init_req carries the profile from the extras, with complete set to false.
                // An extra object holding invite_code is added only when an invite code was
                // passed.
                JsonObjectBuilder req = JsonObjectBuilder.create();
                req.put("sex", sex);
                req.put("avatar", avatar);
                req.put("birthday", birthday);
                req.put("nick_name", nickName);
                req.put("complete", false);
                if (!TextUtils.isEmpty(inviteCode)) {
                    JsonObjectBuilder extraBuilder = JsonObjectBuilder.create();
                    extraBuilder.put("invite_code", inviteCode);
                    req.put("extra", extraBuilder.build());
                }
                // Outer request: action_type is the string "2" and login_type the number 1. It
                // also carries the third-party token and openid, the phone as tel, the SMS code as
                // ticket, and the confirmation flag.
                JsonObjectBuilder builder2 = JsonObjectBuilder.create();
                builder2.put("action_type", "2");
                builder2.put("login_type", 1);
                builder2.put("access_token", accessToken);
                builder2.put("openid", openId);
                builder2.put("tel", tel2);
                builder2.put("ticket", code);
                builder2.put("user_init_req", req.build());
                builder2.put("confirm_wx_bind", confirmWxBind);
                String json = builder2.build().toString();
                // Login type 1 is stored before the call, matching login_type in the request.
                AppSettings.setLoginType(1);
                bindPresenter.loginByCode(activity, json, null);
                // Cleared immediately after dispatch so the confirmation applies to exactly one
                // request.
                confirmWxBind = false;
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching views after destroy. Nulling the field
        // makes startCountDown build a fresh timer if it runs again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onLoginSuccess(AccountInfo loginInfo) {
        showToast("绑定成功");
        EventLogger.logEvent((Context) activity, "bind_suc", -322, 10, 1, "", "");
        // The account is saved before entering the main screen with a reset. BindSuccessEvent is
        // then posted for other subscribers, and this screen finishes.
        UserManager.saveAccount(loginInfo, true);
        LoginPresenter.enterMainWithReset(activity, true);
        EventBus.getDefault().post(new BindSuccessEvent());
        finish();
    }

    @Override
    public void onLoginError(int code, String message) {
        // Code 201 shows the server message in a dialog that outside touches and back presses
        // cannot dismiss, so the user must either confirm or cancel.
        if (code == 201) {
            // Ask for confirmation, then retry the bind with confirm_wx_bind set
            BaseDialog dialog = new CommonDialog(activity);
            dialog.setTitleText(message);
            dialog.setTitleSize(16);
            dialog.setTouchOutsideCancelable(false);
            dialog.setBackCancelable(false);
            dialog.setListener(new EmptyCallback() {
                @Override
                public void onCancel() {
                    // Cancel clears the code, resets the resend button and stops the countdown, so
                    // a new code can be requested at once.
                    binding.etCode.setText("");
                    binding.tvCode.setText(R.string.get_verify_code);
                    binding.tvCode.setEnabled(true);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onConfirmed() {
                    // Confirm sets the flag and replays the bind click. That click re-validates
                    // the inputs and sends the request with confirm_wx_bind true.
                    confirmWxBind = true;
                    binding.tvBind.performClick();
                    EventTracker.trackClick(activity, -321, 10);
                }
            });
            dialog.setConfirmText("确认绑定");
            dialog.display();
            EventTracker.trackView(activity, -321, 10);
        } else {
            // Any other error shows the message and resets the code input and resend button the
            // same way the cancel path does, so the user has to request a new code.
            showToast(message);
            binding.etCode.setText("");
            binding.tvCode.setText(R.string.get_verify_code);
            binding.tvCode.setEnabled(true);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
