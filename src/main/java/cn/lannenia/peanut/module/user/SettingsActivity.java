/*
 * Builds the settings screen. initView turns each layout row into a SettingItemHolder with its own
 * click target, while ButterKnife routes the remaining clickable views to the single onClick
 * switch. onCreate runs initView after the layout is set, creates the WeChat helper and registers
 * for EventBus events; onDestroy drops pending handler work and unregisters. Binding WeChat is a
 * round trip: the row requests authorization, and the result returns as a ShareInfo event that
 * drives the user-info and bind requests. Logout clears session state through static helpers and
 * then restarts at the splash screen in a fresh task.
 */
package cn.lannenia.peanut.module.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mgg.planet.R;
import cn.lannenia.base.activity.BaseActivity;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.peanut.SplashActivity;
import cn.lannenia.peanut.bean.GuildRole;
import cn.lannenia.peanut.bean.SetCache;
import cn.lannenia.peanut.bean.UpdateBean;
import cn.lannenia.peanut.bean.UserBindInfo;
import cn.lannenia.peanut.bean.UserInfo;
import cn.lannenia.peanut.bean.WXUserInfoBean;
import cn.lannenia.peanut.dialog.CommonDialog;
import cn.lannenia.peanut.module.debug.DebugActivity;
import cn.lannenia.peanut.view.CommonItemView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.bugly.webank.crashreport.CrashReport;

import analytics.Analytics;
import app.core.common.DataCallback;
import app.util.KeyboardUtils;
import app.core.common.SpUtils;
import app.cache.PrivacyPhotoCache;
import app.net.ApiCallback;
import app.core.common.net.exception.ApiException;
import app.core.common.net.http.ClassParser;
import app.core.common.net.http.HttpClient;
import app.ui.toast.ToastUtils;
import app.chat.IMManager;
import app.voiceroom.dialog.SimpleCallback;
import app.bean.BannerHolder;
import app.bean.ShareInfo;
import app.mine.tab.CacheTimeHelper;
import app.mine.tab.SettingItemHolder;
import app.core.main.module.update.UpdateChecker;
import app.api.ApiUrls;
import app.api.RequestParams;
import app.prefs.AppSettings;
import app.prefs.UserManager;
import app.deeplink.DeepLinkRouter;
import app.deeplink.NavigationHelper;
import app.common.ui.ChannelUtils;
import app.common.ui.ViewHelpersKt;
import app.wechat.WxAuthManager;
import app.wechat.WxUserApi;
import app.device.DeviceIdentifier;
import app.svga.args.RouteArgs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/setting/setting")
public class SettingsActivity extends BaseActivity {
    @BindView(R.id.layout_user_phone)
    public View mLayoutUserPhone;
    @BindView(R.id.layout_we_chat)
    public View mLayoutWeChat;
    @BindView(R.id.layout_user_protocol)
    public View mLayoutUserProtocol;
    @BindView(R.id.layout_cancel_account)
    public View mLayoutCancelAccount;
    @BindView(R.id.layout_privacy_protocol)
    public View mLayoutPrivacyProtocol;
    @BindView(R.id.layout_clear_cache)
    public View mLayoutClearCache;
    @BindView(R.id.layout_setting_permission)
    public View mLayoutSettingPermission;
    @BindView(R.id.tv_right_title)
    public TextView mTvRightTitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.layout_common_problem)
    public View mLayoutCommonProblem;
    @BindView(R.id.about_item)
    public CommonItemView mAboutItemView;
    @BindView(R.id.load_view)
    public LoadingView mLoadingView;
    @BindView(R.id.layout_setting_privacy)
    public CommonItemView mLayoutSettingPrivacy;

    /**
     * Start time of the current burst of title taps, and the number of taps counted after it; only
     * showVersionInfo reads or writes these two fields.
     */
    public long lastClickTime = 0L;
    public int clickCount = 0;
    /**
     * Created in onCreate and used by onEventAuthSuccess to fetch the WeChat profile and then bind
     * it.
     */
    public WxUserApi wxLoginHelper;
    public SettingItemHolder accountSecurityItem;
    /**
     * Stays null when no user info was cached at initView time, which is why the bind callback
     * checks it before updating the row.
     */
    public SettingItemHolder wechatItem;
    /**
     * Created with the looper of the thread constructing the activity; it delays the clear-cache
     * step, and onDestroy removes whatever is still queued.
     */
    public Handler handler = new Handler();


    /**
     * Uses the bound view fields, so onCreate calls it only after setContentView.
     */
    public final void initView() {
        mTvTitle.setText(R.string.settings);
        accountSecurityItem = new SettingItemHolder(mLayoutUserPhone, 0, getString(R.string.text_account_security), "", 0f, true);
        accountSecurityItem.setItemClickListener(v -> startActivity(new Intent(SettingsActivity.this, AccountSecurityActivity.class)));
        UserInfo userInfo = UserManager.getUserInfo();
        // The defaults describe an unbound account; they change only when cached user info carries
        // bind info, and a bound account without a nickname falls back to a generic bound label.
        boolean hasBoundWechat = false;
        String wx_nick_name = "未绑定";
        if (userInfo != null) {
            if (userInfo.user_bind_info != null) {
                hasBoundWechat = userInfo.user_bind_info.hasBindWeChat();
                wx_nick_name = userInfo.user_bind_info.wx_nick_name;
                if (hasBoundWechat && TextUtils.isEmpty(wx_nick_name)) {
                    wx_nick_name = "已绑定";
                }
            }

            // The WeChat row is created only when user info exists and is clickable only while
            // unbound; the click starts authorization with a state string that onEventAuthSuccess
            // later matches.
            wechatItem = new SettingItemHolder(mLayoutWeChat, 0, getString(R.string.we_chat_account), wx_nick_name, 0f, !hasBoundWechat);
            if (!hasBoundWechat) {
                wechatItem.setItemClickListener(v -> WxAuthManager.getInstance().requestAuth("WX_STATE_GET_AUTH_AND_USERINFO"));
            }
        }
        new SettingItemHolder(mLayoutUserProtocol, 0, getString(R.string.user_service_agreement2), "", 0f, true)
                .setItemClickListener(v -> NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs("http://agreement.example/user_agreement.html?app_type=planet")));
        new SettingItemHolder(mLayoutPrivacyProtocol, 0, getString(R.string.user_privacy_agreement2), "", 0f, true)
                .setItemClickListener(v -> NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs("http://agreement.example/privacy_policy.html?app_type=planet")));

        //黑名单
        new SettingItemHolder(findViewById(R.id.layout_blacklist), 0, getString(R.string.blacklist), "", 0f, true)
                .setItemClickListener(v -> NavigationHelper.navigateTo("/setting/blacklist", null));

        //常见问题
        new SettingItemHolder(mLayoutCommonProblem, 0, "常见问题", "", 0f, true)
                .setItemClickListener(v -> NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(ApiUrls.Web.COMMON_PROBLEM)));

        //注销账号
        new SettingItemHolder(mLayoutCancelAccount, 0, "注销账号", "", 0f, true)
                .setItemClickListener(v -> NavigationHelper.navigateTo("/setting/cancel_account", null));

        //清除缓存
        SetCache cache = CacheTimeHelper.getOrRefreshCache();
        // The hint starts from the cache size string of the SetCache that CacheTimeHelper returns.
        SettingItemHolder cacheSizeItem = new SettingItemHolder(mLayoutClearCache, 0, getString(R.string.clear_cache), cache.getCacheString(), 0f, true);
        // A tap first shows an in-progress hint; after a delay it resets the hint, shows a toast
        // and clears both the stored cache and the local SetCache. The delay is 200 ms when
        // noCache() reports nothing to clear and 2000 ms otherwise, so a tap with cached data
        // waits two seconds before clearing.
        cacheSizeItem.setItemClickListener(v -> {
            cacheSizeItem.setHint("清理中");
            handler.postDelayed(() -> {
                cacheSizeItem.setHint("0.0M");
                ToastUtils.showToast(activity, "清理成功");
                CacheTimeHelper.clearCache();
                cache.clear();
            }, cache.noCache() ? 200 : 2000);
        });

        //权限
        new SettingItemHolder(mLayoutSettingPermission, 0, getString(R.string.setting_permission), "", 0f, true)
                .setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationHelper.navigateTo("/setting/privacy", null);
                    }
                });

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mAboutItemView.setHint(String.format("v%s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The privacy settings row is shown only when the ANTI_DISTURB switch is on for the user.
        mLayoutSettingPrivacy.setVisibility(UserManager.isSwitchOn("ANTI_DISTURB") ? View.VISIBLE : View.GONE);
        // Looked up by id and possibly absent from the layout, hence the null check; its state is
        // read from AppSettings and every toggle is written straight back.
        SwitchCompat recommendSwitch = findViewById(R.id.accept_recommend_switch);
        if (recommendSwitch != null) {
            recommendSwitch.setChecked(AppSettings.isRecommendAccepted());
            recommendSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.setRecommendAccepted(isChecked));
        }
    }

    /**
     * 一秒内连续点击标题五次，弹出版本信息
     */
    public final void showVersionInfo() {
        // A tap more than 1000 ms after the burst start restarts the burst at count 0; otherwise
        // the count rises. Taps at 0, 200, 400, 600 and 800 ms give counts 0 to 4, and the fifth
        // opens the dialog; a sixth tap in the same second makes 5 and shows nothing.
        long currTime = System.currentTimeMillis();
        if (currTime - lastClickTime > 1000L) {
            lastClickTime = currTime;
            clickCount = 0;
        } else {
            clickCount++;
        }

        if (clickCount != 4) {
            return;
        }

        String versionCode = "";
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // From API level P the long version code is read, and older levels use the int field;
            // if the lookup fails, code and name stay empty strings in the dialog.
            versionCode = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        // Joins fixed labels with package, channel, version, OS, user id and device id, one entry
        // per line.
        CharSequence message = TextUtils.concat("pkg：", getPackageName(), "\n",
                "channel：", ChannelUtils.getChannel(getApplicationContext()), "\n",
                "VerName：", versionName, "\n",
                "VerCode：", versionCode, "\n",
                "xVerCode：", "1830", "\n",
                "OSVersion：", String.valueOf(KeyboardUtils.getOsVersion()), "\n",
                "Uid：", String.valueOf(UserManager.getUid()), "\n",
                "NetDebug：", String.valueOf(false), "\n",
                "BuildTime：", "2023/02/09 15:36", "\n",
                "Dfid：", DeviceIdentifier.getDeviceId());
        dialog.setTitleText("信息");
        dialog.setMessageText(message.toString());
        dialog.setMessageSize(15);
        dialog.setMessageLeftAligned(true);
        dialog.setCancelText("知道了");
        dialog.show();
        // Making the message selectable lets the shown details be copied.
        dialog.getMessageView().setTextIsSelectable(true);
    }

    /**
     * Only confirming acts: it removes a stored local date, clears session state through logout,
     * opens the login flow in a new task and finishes this screen, in that order.
     */
    public final void showLogoutDialog() {
        CommonDialog logoutDialog = new CommonDialog(this);
        logoutDialog.setTitleText("确认退出登录？");
        logoutDialog.setConfirmText("确定");
        logoutDialog.setCancelText("取消");
        logoutDialog.setListener(new SimpleCallback() {
            @Override
            public void onConfirmed() {
                SpUtils.remove("bottle_local_date");
                logout(SettingsActivity.this);
                toLoginScreen(SettingsActivity.this);
                finish();
            }
        });
        logoutDialog.show();
    }

    /**
     * Reached only from the right title view, which onCreate sets to GONE.
     */
    public void openDebugActivity() {
        Intent intent = new Intent(activity, DebugActivity.class);
        startActivity(intent);
    }

    /**
     * 公会相关
     */
    public final void loadGuildRole(View v) {
        // Disables the tapped row and shows the loader until the request returns, and both
        // callbacks restore them. A successful response opens its url through the deep-link router
        // only when the url is non-empty; errors are shown as a toast.
        v.setEnabled(false);
        mLoadingView.startLoading();
        Map<String, Object> params = new RequestParams.Builder().build(this);
        HttpClient.getInstance().request(ApiUrls.GUILD_ROLE, params, new ClassParser(GuildRole.class), new ApiCallback<GuildRole>() {
            @Override
            public void onSuccess(GuildRole guildRole) {
                super.onSuccess(guildRole);
                v.setEnabled(true);
                mLoadingView.stopLoading();
                if (!TextUtils.isEmpty(guildRole.url)) {
                    DeepLinkRouter.handleLink(guildRole.url, null);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                v.setEnabled(true);
                mLoadingView.stopLoading();
                ViewHelpersKt.showErrorToast(e);
            }
        });
    }

    @OnClick({R.id.tv_right_title, R.id.tv_title, R.id.about_item, R.id.layout_setting_privacy, R.id.btn_back,
            R.id.tv_quit_login, R.id.check_update_item, R.id.layout_setting_live_protocol, R.id.mine_organization,
            R.id.layout_user_privacy})
    public void onClick(View v) {
        // Dispatches each view wired up by the binding class to its helper or target screen; an id
        // not listed falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.tv_title:
                showVersionInfo();
                break;
            case R.id.tv_right_title:
                openDebugActivity();
                break;
            case R.id.about_item:
                startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.check_update_item:
                checkUpdate(v);
                break;
            case R.id.tv_quit_login:
                showLogoutDialog();
                break;
            case R.id.layout_setting_live_protocol:
                NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs(ApiUrls.Web.LIVE_PROTOCOL));
                break;
            case R.id.mine_organization:
                loadGuildRole(v);
                break;
            case R.id.layout_setting_privacy:
                startActivity(new Intent(SettingsActivity.this, PrivacySettingActivity.class));
                break;
            case R.id.layout_user_privacy:
                NavigationHelper.navigateTo("/web/activity", RouteArgs.webUrlArgs("http://agreement.example/privacy_policy.html?app_type=planet"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
        // Hidden right after layout, so the entry that opens the debug screen is not visible.
        mTvRightTitle.setVisibility(View.GONE);
        wxLoginHelper = new WxUserApi(this);
        // Paired with the unregister in onDestroy, so EventBus stops delivering auth events once
        // the activity is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable, so a clear-cache step queued up to two
        // seconds earlier does not run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Only events whose title equals the state string sent by the
     * WeChat row, with non-empty url and imageUrl, are handled; imageUrl and url go to
     * requestUserInfo in that order, and url is passed again to bindWeChat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAuthSuccess(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        if (TextUtils.equals("WX_STATE_GET_AUTH_AND_USERINFO", shareInfo.title) && !TextUtils.isEmpty(shareInfo.url) && !TextUtils.isEmpty(shareInfo.imageUrl)) {
            wxLoginHelper.requestUserInfo(activity, shareInfo.imageUrl, shareInfo.url, new ApiCallback<WXUserInfoBean>() {
                @Override
                public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                    if (wxUserInfoBean == null) {
                        return;
                    }
                    // Binds using the fetched openid; a null profile ends the chain without any
                    // message.
                    wxLoginHelper.bindWeChat(activity, wxUserInfoBean.openid, shareInfo.url, new ApiCallback<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // A null exception falls back to the generic server error text.
                            ToastUtils.showToast(activity, e == null ? getString(R.string.server_error) : e.getMessage());
                        }

                        @Override
                        public void onSuccess(String msg) {
                            ToastUtils.showToast(activity, "绑定成功");
                            UserBindInfo bindInfo = new UserBindInfo();
                            bindInfo.wx_nick_name = wxUserInfoBean.nickname;
                            bindInfo.wx_openid = wxUserInfoBean.openid;
                            bindInfo.wx_unionid = wxUserInfoBean.unionid;

                            // The new bind info replaces the cached user's, so the account reads
                            // as bound on a later visit.
                            if (UserManager.getUserInfo() != null) {
                                UserManager.getUserInfo().user_bind_info = bindInfo;
                            }
                            // Updates the row in place: the hint shows the nickname, the arrow is
                            // hidden and the click listener becomes a no-op, so a tap no longer
                            // starts authorization.
                            if (wechatItem != null) {
                                wechatItem.setHint(bindInfo.wx_nick_name);
                                wechatItem.setArrowVisible(false);
                                wechatItem.setItemClickListener(v -> {

                                });
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Static so other screens can reuse it. It posts a BannerHolder event, logs out of both IM
     * sessions, clears the cached user and the crash-report user id, removes the stored verify
     * flag, refreshes analytics user properties, clears dialog flags and drops a cached photo
     * entry. It does not navigate; callers follow it with toLoginScreen.
     */
    public static void logout(Context context) {
        EventBus.getDefault().post(new BannerHolder());
        IMManager.logoutIM();
        IMManager.logoutQChat();
        UserManager.clearUserInfo();
        CrashReport.setUserId("");
        SpUtils.remove("verify");
        Analytics.getInstance(context).refreshUserProperties();
        AppSettings.clearDialogFlags();
        PrivacyPhotoCache.getInstance().remove(context, "message_id");
    }

    /**
     * Follows the same flow as on the about screen: the row is disabled and the loader runs until
     * a callback fires, and only failure shows the no-update toast.
     */
    public final void checkUpdate(View v) {
        v.setEnabled(false);
        mLoadingView.startLoading();
        new UpdateChecker().checkUpdate(activity, getLifecycleProvider(), new DataCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                v.setEnabled(true);
                mLoadingView.stopLoading();
            }

            @Override
            public void onFail() {
                v.setEnabled(true);
                mLoadingView.stopLoading();
                ToastUtils.showToast(R.string.no_update);
            }
        });
    }

    public static void toLoginScreen(Context context) {
        // NEW_TASK together with CLEAR_TASK starts the splash screen as the root of a fresh task,
        // removing every activity of the old task; the args extra is set to phone_login for the
        // splash screen to read.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("args", "phone_login");
        context.startActivity(intent);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.color_f4f8fb;
    }

}
