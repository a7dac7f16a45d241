/*
 * Collects the profile a registering user must fill in (sex, avatar, nickname, birthday and an
 * optional invite code) and submits it to the server. onCreate reads the uid, access token, an
 * optional WeChat profile and per-sex avatar lists from the launching intent, then prefills what
 * it can. onClick updates the shared fields sex, avatarUrl, birthday and avatarIndex, and each
 * change calls updateSubmitState to dim or light the next button. Pressing next re-validates
 * everything and posts the profile. On success a confirmation dialog appears, and its confirm step
 * saves the account and moves to the main screen.
 */
package cn.lannenia.peanut.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.peanut.bean.AccountInfo;
import cn.lannenia.peanut.bean.InvalidAvatarBean;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.WXUserInfoBean;
import cn.lannenia.peanut.dialog.BaseDialog;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.dialog.SelectDateDialog;

import app.prefs.UserManager;
import app.voiceroom.dialog.EmptyCallback;
import app.voiceroom.dialog.SimpleCallback;
import app.ui.binding.InvalidAvatarDialogBinding;
import app.ui.binding.RegistGreyBinding;
import lib.core.app.event.LoginSuccessEvent;
import app.login.LoginPresenter;
import app.mine.tab.PicturePicker;
import app.mine.tab2.UserApi;
import g.d.e.tracking.LoginTracker;
import app.common.ui.OneKeyLoginHelper;
import app.common.ui.ViewHelpersKt;
import app.image.ImageLoaderHolder;

import app.core.common.JsonObjectBuilder;
import app.util.KeyboardUtils;
import app.core.common.SpUtils;
import app.ui.keyboard.KeyboardWatcher;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.util.reflect.RandomUtil;
import core.app.common.log.EventLogger;
import app.core.common.stat.EventTracker;
import app.util.format.TimeUtils;
import app.ui.toast.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RegisterProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 性别默认为-1
     */
    public int sex = -1;
    /**
     * uid and accessToken come from the intent in onCreate; both are sent with the profile request
     * and saved into the account on confirmation.
     */
    public long uid;
    public String birthday;
    public String avatarUrl;
    public String accessToken;
    /**
     * Tracking context that onCreate rebuilds as JSON with type and an optional regist_from; it
     * stays empty until then.
     */
    public String extraJson = "";
    public RegistGreyBinding binding;

    /**
     * Points at whichever per-sex list the last sex choice selected; it is null until a sex is
     * chosen, or when the intent lacked that list.
     */
    public ArrayList<String> avatarList;
    public ArrayList<String> maleAvatarList;
    public ArrayList<String> femaleAvatarList;
    /**
     * Read from the type extra; in the next handler, value 1 together with sex 1 is the only case
     * that may proceed without an avatar.
     */
    public int registerType;

    public PicturePicker avatarUploader;
    public WXUserInfoBean wxUserInfo;

    public SelectDateDialog birthdayDialog;

    /**
     * Next position to show from avatarList; -1 means no random avatar has been shown yet, so the
     * first pick starts at a random position.
     */
    public int avatarIndex = -1;
    /**
     * Initial date for the birthday picker; it is set once in onCreate and later picks do not move
     * it.
     */
    public Calendar birthdayCalendar;

    @Override
    public boolean isFakeStatusBarEnabled() {
        return false;
    }

    @Override
    public int getStatusBarGravity() {
        return 0;
    }

    @Override
    public JSONObject getPageParams() {
        // Reuses the tracking JSON built in onCreate.
        return EventLogger.buildJson(-4L, 30, extraJson);
    }

    /**
     * Shows the add icon while no avatar is set and the change label once one is.
     */
    public final void updateAvatarPlaceholder() {
        if (TextUtils.isEmpty(avatarUrl)) {
            binding.addIconView.setVisibility(View.VISIBLE);
            binding.changeView.setVisibility(View.GONE);
        } else {
            binding.addIconView.setVisibility(View.GONE);
            binding.changeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button only looks enabled when avatar, nickname (typed or the generated hint), sex and
     * birthday are all present. It stays clickable either way, so the next handler repeats these
     * checks and shows toasts.
     */
    public final void updateSubmitState() {
        boolean canNext = !TextUtils.isEmpty(avatarUrl)
                && (!TextUtils.isEmpty(binding.nickEdit.getText().toString().trim())
                || !TextUtils.isEmpty(binding.nickEdit.getHint()))
                && sex != -1
                && !TextUtils.isEmpty(birthday);
        float alpha = canNext ? 1f : 0.2f;
        binding.nextText.setAlpha(alpha);
    }

    public final void updateSexSelection() {
        // Only sex 1 marks the boy layout; any other value, including -1, marks the girl layout,
        // so callers set sex to 0 or 1 first.
        boolean isBoy = sex == 1;
        binding.boyLayout.setSelected(isBoy);
        binding.girlLayout.setSelected(!isBoy);

        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.boy_fl:
                sex = 1;
                avatarList = maleAvatarList;
                updateSexSelection();
                break;
            case R.id.girl_fl:
                sex = 0;
                avatarList = femaleAvatarList;
                updateSexSelection();
                break;
            case R.id.tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.random_avatar_tv:
                EventTracker.trackClick(this, -402L, 30, extraJson);
                // Random avatars come from the per-sex list, so a sex must be picked first.
                if (sex == -1) {
                    ViewHelpersKt.showToast(R.string.select_sex_tip_login);
                    return;
                }
                // Cycling example: with 3 avatars and a first random pick of 2, index 2 is shown
                // and avatarIndex becomes 3, so the next tap wraps to 0. The index carries over
                // when sex changes, and the wrap check also catches an index past the end of a
                // shorter list.
                if (avatarList != null && !avatarList.isEmpty()) {
                    int size = avatarList.size();
                    if (avatarIndex < 0) {
                        avatarIndex = RandomUtil.randomBelow(size);
                    } else if (avatarIndex >= size) {
                        avatarIndex = 0;
                    }
                    avatarUrl = avatarList.get(avatarIndex);
                    ImageLoaderHolder.getInstance().load(this,
                            binding.avatarImage, avatarUrl, ViewHelpersKt.AvatarOptions());
                    avatarIndex++;

                    binding.addIconView.setImageResource(R.drawable.login_icon_add_white);
                    updateSubmitState();
                }
                // Runs even when the list is empty or null, so the placeholder matches whatever
                // avatarUrl already holds.
                updateAvatarPlaceholder();
                break;
            case R.id.iv_avatar:
                EventTracker.trackClick(this, -401L, 30, extraJson);
                pickAvatar();
                break;
            case R.id.tv_next:
                // Without an avatar, only registerType 1 with sex 1 gets past this block; every
                // other combination stops here with the same toast.
                if (TextUtils.isEmpty(avatarUrl)) {
                    if (registerType != 1) {
                        ToastUtils.showToast(activity, "请先上传本人真实照片");
                        return;
                    }
                    if (sex != 1) {
                        ToastUtils.showToast(activity, "请先上传本人真实照片");
                        return;
                    }
                }
                if (sex == -1) {
                    ToastUtils.showToast(this, "请选择性别");
                    return;
                }
                // The nickname is trimmed and passed through filterText; if nothing remains, the
                // generated hint is used instead.
                String nickname = KeyboardUtils.filterText((CharSequence) binding.nickEdit.getText().toString().trim()).toString();
                if (TextUtils.isEmpty(nickname)) {
                    CharSequence hint = binding.nickEdit.getHint();
                    if (hint.length() == 0) {
                        ToastUtils.showToast(activity, "请先输入昵称");
                        return;
                    }
                    nickname = hint.toString();
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast(this, "请选择出生日期");
                    return;
                }
                // A visible loading view means a request is already in flight, so repeat taps are
                // ignored until a callback hides it.
                if (binding.loadingView.getVisibility() == View.VISIBLE) {
                    return;
                }
                EventTracker.trackClick(activity, -403L, 30, extraJson);
                binding.loadingView.showLoading();

                JsonObjectBuilder jsonObjectBuilder = JsonObjectBuilder.create();
                jsonObjectBuilder.put("invite_code", binding.inviteCodeEdit.getText().toString().trim());

                // This local holds only the invite code for the request body. It shadows the
                // tracking field of the same name, which getPageParams keeps using.
                JSONObject extraJson = jsonObjectBuilder.build();
                // The body holds sex as 0 or 1, the avatar URL, the birthday as yyyyMMdd, the
                // nickname, extra with the invite code, and complete set to false.
                JsonObjectBuilder builder = JsonObjectBuilder.create();
                builder.put("sex", sex);
                builder.put("avatar", avatarUrl);
                builder.put("birthday", birthday);
                builder.put("nick_name", nickname);
                builder.put("extra", extraJson);
                builder.put("complete", false);
                String params = builder.build().toString();
                // Both callbacks hide the loading view first, which re-enables the next button.
                new UserApi(activity).requestUserInfo(params, accessToken, uid, new ApiCallback<UserInfo>() {
                    @Override
                    public void onFailure(ApiException exception) {
                        binding.loadingView.hideLoading();
                        // Logged only when an exception exists; a null exception still reaches the
                        // generic toast below.
                        if (exception != null) {
                            LoginTracker.LoginTrackerHelper.logCompleteError("code:" + exception.getCode() + " msg:" + exception.getMessage());
                        }
                        if (exception == null) {
                            ToastUtils.showToast(activity, "登录失败，请重试", Gravity.CENTER);
                        } else if (exception.getCode() == 501 && (exception.getData() instanceof InvalidAvatarBean)) {
                            InvalidAvatarBean invalidAvatarBean = (InvalidAvatarBean) exception.getData();
                            InvalidAvatarDialogBinding invalidAvatarDialogBinding = InvalidAvatarDialogBinding.inflate(getLayoutInflater());
                            ImageLoaderHolder.getInstance().loadSimple(RegisterProfileActivity.this, invalidAvatarDialogBinding.ivAvatar, ViewHelpersKt.getThumbnailUrl(invalidAvatarBean.url, 200));
                            BaseDialog dialog = new CommonDialog(activity);
                            dialog.setTitleText(invalidAvatarBean.title);
                            dialog.setTitleColor(R.color.color_fd6253);
                            dialog.setMessageText(invalidAvatarBean.desc);
                            dialog.setMessageSize(13);
                            dialog.setMessageColor(R.color.color_666666);
                            dialog.setShowCancel(false);
                            dialog.setConfirmText("前往修改");
                            dialog.setTouchOutsideCancelable(false);
                            dialog.setTopView(invalidAvatarDialogBinding.getRoot());
                            dialog.setListener(new EmptyCallback() {
                                @Override
                                public void onConfirmed() {
                                    pickAvatar();
                                }
                            });
                            dialog.display();
                        } else {
                            ToastUtils.showToast(activity, "登录失败：" + exception.getMessage(), Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        binding.loadingView.hideLoading();
                        // The screen stays open here; it finishes only when the user confirms the
                        // dialog.
                        showLoginConfirmDialog(userInfo);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void pickAvatar() {
        // The picker is created on first use and kept, both for later taps and for
        // onActivityResult.
        if (avatarUploader == null) {
            avatarUploader = new PicturePicker(this, 1, 1);
            avatarUploader.setListener(new PicturePicker.PickerListener() {

                @Override
                public void onSelectedList(List<String> files) {

                }

                @Override
                public void onSelected(String file) {
                    ToastUtils.showToast(activity, "照片上传中...");
                }

                @Override
                public void onUploaded(String url, String file) {
                    // An empty URL counts as a failed upload and keeps the previous avatarUrl;
                    // both paths then refresh the placeholder and the next-button state.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showToast(activity, "上传失败，请重试");
                    } else {
                        avatarUrl = url;
                        ImageLoaderHolder.getInstance().loadSimple(RegisterProfileActivity.this, binding.avatarImage, ViewHelpersKt.getThumbnailUrl(url, 200));
                    }
                    updateAvatarPlaceholder();
                    updateSubmitState();
                }

                @Override
                public void onPreview(String file) {
                }
            });
        }
        avatarUploader.clearSelection();
    }

    public final void showBirthdayPicker() {
        if (birthdayDialog == null) {
            birthdayDialog = new SelectDateDialog(activity);
        }
        SelectDateDialog dialog = birthdayDialog;
        // Years run from 1940 to the current year minus 16, but onCheck below accepts only dates
        // at least eighteen years back.
        dialog.setYearRange(1940, Calendar.getInstance().get(Calendar.YEAR) - 16);
        // Calendar months are zero-based, so 1 is added for the dialog.
        dialog.setDate(birthdayCalendar.get(Calendar.YEAR), birthdayCalendar.get(Calendar.MONTH) + 1, birthdayCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setListener(new SimpleCallback() {
            @Override
            public void onConfirmed() {
            }

            @Override
            public boolean onCheck(Object value) {
                // The dialog hands back a string in yyyy年MM月dd日 form. An accepted date is shown as
                // yyyy.MM.dd and stored as yyyyMMdd for the request.
                if (value instanceof String) {
                    long time = TimeUtils.parseTime((String) value, "yyyy年MM月dd日");
                    if (TimeUtils.isOlderThanEighteen(time)) {
                        String text = TimeUtils.formatWithPattern(time, "yyyy.MM.dd");
                        binding.birthdayText.setText(text);
                        birthday = TimeUtils.formatWithPattern(time, "yyyyMMdd");
                        updateSubmitState();
                    } else {
                        ToastUtils.showToast(activity, "不能小于18岁");
                    }
                }
                // Returns true whether or not the date passed; on a rejected date, birthday keeps
                // its earlier value.
                return true;
            }
        });
        dialog.display();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only after pickAvatar has created the picker.
        if (avatarUploader != null) {
            avatarUploader.onPickerActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no uid or token to register with, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        binding = RegistGreyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.avatarImage.setOnClickListener(this);
        binding.nextText.setOnClickListener(this);
        binding.birthdayText.setOnClickListener(this);
        binding.girlLayout.setOnClickListener(this);
        binding.boyLayout.setOnClickListener(this);
        binding.randomAvatarText.setOnClickListener(this);

        uid = bundle.getLong("uid");
        accessToken = bundle.getString("access_token");
        wxUserInfo = bundle.getParcelable("user_info");
        maleAvatarList = bundle.getStringArrayList("male_avatar_list");
        femaleAvatarList = bundle.getStringArrayList("female_avatar_list");

        registerType = bundle.getInt("type");
        String registFrom = bundle.getString("login_type");

        JsonObjectBuilder jsonObjectBuilder = JsonObjectBuilder.create();
        jsonObjectBuilder.put("type", "normal");
        if (!TextUtils.isEmpty(registFrom)) {
            jsonObjectBuilder.put("regist_from", registFrom);
        }
        extraJson = jsonObjectBuilder.build().toString();

        // birthday is prefilled from this calendar, so the birthday requirement in
        // updateSubmitState is met from the start; the text view shows the value only as a hint
        // until the user picks a date.
        birthdayCalendar = TimeUtils.parseCalendar("1995.01.01", "1996.01.01", "yyyy.MM.dd");
        birthday = TimeUtils.formatWithPattern(birthdayCalendar.getTimeInMillis(), "yyyyMMdd");
        String birthdayTxt = TimeUtils.formatWithPattern(birthdayCalendar.getTimeInMillis(), "yyyy.MM.dd");
        binding.birthdayText.setHint(birthdayTxt);

        // WeChat sex "2" maps to girl and anything else to boy; performClick runs the matching
        // onClick branch, which also selects the avatar list.
        if (wxUserInfo != null) {
            if (TextUtils.equals("2", wxUserInfo.sex)) {
                sex = 0;
                binding.girlLayout.performClick();
            } else {
                sex = 1;
                binding.boyLayout.performClick();
            }
            binding.nickEdit.setText(wxUserInfo.nickname);
            // A WeChat avatar is used as it is, so this path loads no random avatar.
            if (!TextUtils.isEmpty(wxUserInfo.headimgurl)) {
                avatarUrl = wxUserInfo.headimgurl;
                updateAvatarPlaceholder();
                ImageLoaderHolder.getInstance().loadSimple(this, binding.avatarImage, wxUserInfo.headimgurl);
            }
        } else {
            // Order matters here. The boy click sets sex and the avatar list first; without it,
            // the random-avatar click would only show the select-sex tip.
            binding.boyLayout.performClick();
            binding.randomAvatarText.performClick();
        }

        // Added after the prefills, so setting the WeChat nickname does not trigger it; each later
        // edit refreshes the next button.
        binding.nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //随机昵称
        int randomNickName = RandomUtil.randomBelow(10000);
        // CU is a literal prefix and 0000 pads to four digits, so 42 becomes CU0042; this hint
        // becomes the nickname when the field is left empty.
        DecimalFormat df = new DecimalFormat("CU0000");
        String nickname = df.format(randomNickName);
        binding.nickEdit.setHint(nickname);
        binding.nickEdit.clearFocus();
        binding.nickEdit.setFocusable(true);
        binding.nickEdit.setFocusableInTouchMode(true);

        // Runs again because the checks in the earlier performClick paths ran before the nickname
        // hint was set.
        updateSubmitState();
        EventTracker.trackShow(activity, -251L, 10);

        KeyboardWatcher keyboardWatcher = new KeyboardWatcher();
        // On any keyboard show or hide, scrolls down by the scroll view's measured height, posted
        // to run later on the UI thread.
        keyboardWatcher.attachKeyboardListener(isVisible -> binding.scrollView.post(() -> binding.scrollView.smoothScrollBy(0, binding.scrollView.getMeasuredHeight())), this);
    }

    /**
     * Called only after the server has accepted the profile.
     */
    public final void showLoginConfirmDialog(UserInfo userInfo) {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText(getString(R.string.hint));
        dialog.setMessageText(getString(R.string.age_hint_text));
        dialog.setCancelText(getString(R.string.age_hint_cancel_text));
        dialog.setConfirmText(getString(R.string.age_hint_confirm_text));
        dialog.setListener(new EmptyCallback() {
            @Override
            public void onCancel() {
                // Cancel just closes the dialog and leaves the user on this screen.
                super.onCancel();
                dialog.dismiss();
            }

            @Override
            public void onConfirmed() {
                super.onConfirmed();
                dialog.dismiss();

                ToastUtils.showToast(activity, "登录成功", Gravity.CENTER);
                // Confirm stores the account with the token, uid and returned profile, opens the
                // main screen, posts LoginSuccessEvent, releases the one-key login SDK and closes
                // this screen.
                AccountInfo ai = new AccountInfo();
                ai.acctk = accessToken;
                ai.uid = uid;
                ai.user_info = userInfo;
                UserManager.saveAccount(ai, true);

                LoginPresenter.enterMainWithReset(activity, true);
                EventBus.getDefault().post(new LoginSuccessEvent());
                OneKeyLoginHelper.releaseLoginSdk();
                int vipTrialDay = userInfo.vip_trial_days;
                // Trial days are saved only when positive; otherwise any stored value is left as
                // it is.
                if (vipTrialDay > 0) {
                    SpUtils.putInt("vip_trial_days", vipTrialDay);
                }
                RegisterProfileActivity.this.finish();
            }
        });
        dialog.show();
    }
}
