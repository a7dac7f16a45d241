/*
 * Sets up and drives the messaging SDK for the app. init stores the caller's IMAccount in the
 * static currentAccount, then starts NIMClient with login info and options built from it. The
 * login info, the user info provider and the room profile sent by ChatRoomManager all read that
 * same field, so init must run before loginIM or entering a room. IM and QChat login both treat
 * only result code 200 as success. The other methods configure notifications, thumbnails and the
 * video player, log out, and check login status or a user's extension.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import app.voiceroom.dialog.ContractCommands;
import cn.lannenia.im.custom.CustomAttachParser;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.qchat.QChatService;
import com.netease.nimlib.sdk.qchat.param.QChatLoginParam;
import com.netease.nimlib.sdk.qchat.result.QChatLoginResult;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import app.chat.callback.InitCallback;
import app.im.chat.util.log.file.AppLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class IMManager {
    /**
     * Set by init and read by getLoginInfo, the user info provider and both account getters; null
     * until init runs.
     */
    public static IMAccount currentAccount;

    public static IMAccount getCurrentAccount() {
        return currentAccount;
    }

    /**
     * Logs into QChat with a default QChatLoginParam. The result code is logged; only 200 reaches
     * onSuccess, and any other code goes to onFailed. A null future leaves the callback uncalled.
     */
    public static void loginQChat(final InitCallback callback) {
        QChatLoginParam param = new QChatLoginParam();
        RequestCallbackWrapper<QChatLoginResult> qChatLogin = new RequestCallbackWrapper<QChatLoginResult>() {
            @Override
            public void onResult(int code, QChatLoginResult qChatLoginResult, Throwable throwable) {
                AppLogger.log("qchat login result=" + code);
                if (callback != null) {
                    if (code == 200) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(code);
                    }
                }
            }
        };
        InvocationFuture<QChatLoginResult> result = NIMClient.getService(QChatService.class).login(param);
        if (result != null) {
            result.setCallback(new WeakReference<RequestCallback<QChatLoginResult>>(qChatLogin).get());
        }
    }

    /**
     * Starts the live video player SDK with the application context, even when an Activity is
     * passed. Stream data uploads are logged and answered with true; document uploads return
     * false.
     */
    public static void initPlayer(Context context) {
        NESDKConfig nesdkConfig = new NESDKConfig();
        nesdkConfig.dataUploadListener = new NELivePlayer.OnDataUploadListener() {
            @Override
            public boolean onDataUpload(String streamURL, String data) {
                Log.e("Player===>", "stream url is " + streamURL + ", detail data is " + data);
                return true;
            }

            @Override
            public boolean onDocumentUpload(String dataKey, Map<String, String> headers, Map<String, String> params) {
                return false;
            }
        };
        NELivePlayer.init(context.getApplicationContext(), nesdkConfig);
    }

    /**
     * Logs into IM with the credentials from getLoginInfo, so currentAccount must be set first.
     * Code 200 maps to onSuccess and any other code to onFailed with that code.
     */
    public static void loginIM(final InitCallback callback) {
        RequestCallbackWrapper rcw = new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int i, LoginInfo loginInfo, Throwable throwable) {
                AppLogger.log("im login result=" + i);
                if (callback != null) {
                    if (i == 200) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed(i);
                    }
                }
            }
        };
        InvocationFuture<LoginInfo> login = NIMClient.getService(AuthService.class).login(getLoginInfo());
        if (login != null) {
            login.setCallback(new WeakReference<RequestCallback<LoginInfo>>(rcw).get());
        }
    }

    public static MsgService getMsgService() {
        return NIMClient.getService(MsgService.class);
    }

    /**
     * Every account lookup returns the same UserInfo, whose getters read currentAccount at call
     * time, so a later account change shows up without rebuilding the provider. The account id is
     * the uid as text, so uid 1024 gives "1024". With no account, all three getters return empty
     * strings, and the notifier hooks return null.
     */
    public static UserInfoProvider getUserInfoProvider() {
        final UserInfo userInfo = new UserInfo() {
            @Override
            public String getAccount() {
                return getCurrentAccount() != null ? String.valueOf(getCurrentAccount().getUid()) : "";
            }

            @Override
            public String getName() {
                return getCurrentAccount() != null ? getCurrentAccount().getNick() : "";
            }

            @Override
            public String getAvatar() {
                return getCurrentAccount() != null ? getCurrentAccount().getAvatar() : "";
            }
        };
        return new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return userInfo;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String sessionId) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String s, String s1, SessionTypeEnum sessionTypeEnum) {
                return null;
            }

            @Override
            public String getDisplayTitleForMessageNotifier(IMMessage imMessage) {
                return null;
            }
        };
    }

    /**
     * The notification entrance activity is loaded by class name. If the class is not found, the
     * error is printed and the entrance stays unset, while the LED settings still apply: green,
     * 1000 ms on and 1500 ms off.
     */
    public static StatusBarNotificationConfig createNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            config.notificationEntrance = (Class<? extends Activity>) Class.forName("cn.lannenia.peanut.push.IMSchemeActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        return config;
    }

    public static void logoutIM() {
        NIMClient.getService(AuthService.class).logout();
    }
    public static void logoutQChat() {
        NIMClient.getService(QChatService.class).logout();
    }

    /**
     * Only the UNLOGIN status counts as logged out; with any other status, enterRoomAfterLogin
     * skips the login step.
     */
    public static boolean isLoggedOut() {
        return NIMClient.getStatus() == StatusCode.UNLOGIN;
    }

    /**
     * The account is stored before NIMClient.init because getLoginInfo and the user info provider
     * read it; with a null account the SDK starts with null login info. Revoke notifications are
     * turned off. The parser, the command observer and the message filter are registered only in
     * the main process.
     */
    public static void init(Context context, IMAccount account) {
        currentAccount = account;
        NIMClient.init(context, getLoginInfo(), createSdkOptions(context));
        NIMClient.toggleRevokeMessageNotification(false);
        if (NIMUtil.isMainProcess(context)) {
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            ContractCommands.observe();
            NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
                //过滤音视频通话信令消息
                if (message.getMsgType() == MsgTypeEnum.avchat) {
                    return true;
                } else if (message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() == MsgTypeEnum.notification) {
                    //不显示群聊中的通知消息
                    return true;
                }
                // Every other message is kept, including notifications outside team sessions.
                return false;
            });
        }
    }

    /**
     * Returns the same field as getCurrentAccount.
     */
    public static IMAccount getAccountInfo() {
        return currentAccount;
    }

    /**
     * Built fresh from currentAccount on each call; null when no account is set.
     */
    public static LoginInfo getLoginInfo() {
        if (currentAccount != null) {
            return new LoginInfo(currentAccount.getAccount(), currentAccount.getToken());
        }
        return null;
    }

    public static SDKOptions createSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = createNotificationConfig();
        // The storage root is the external storage directory, then the package name, then "nim",
        // giving <external>/<package>/nim.
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/nim";
        options.preloadAttach = true;
        options.thumbnailSize = getThumbnailSize(context);
        options.userInfoProvider = getUserInfoProvider();
        options.improveSDKProcessPriority = true;
        options.preLoadServers = true;
        options.sessionReadAck = true;
        options.animatedImageThumbnailEnabled = true;
        options.checkManifestConfig = false;
        options.enableBackOffReconnectStrategy = true;
        options.shouldConsiderRevokedMessageUnreadCount = true;
        options.asyncInitSDK = true;
        return options;
    }


    /**
     * Thumbnail edge in pixels, scaled from the screen width and truncated: a 1080-pixel-wide
     * screen gives 0.515625 * 1080 = 556.875, so 556.
     */
    public static int getThumbnailSize(Context context) {
        return (int) (0.515625 * context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * True when the user info, its extension text or the parsed extension map is missing, or when
     * the map has no "uid" key. The checks short-circuit, so getExtensionMap is never called on
     * null info.
     */
    public static boolean isMissingUid(NimUserInfo nimUserInfo) {
        return nimUserInfo == null || TextUtils.isEmpty(nimUserInfo.getExtension())
                || nimUserInfo.getExtensionMap() == null || !nimUserInfo.getExtensionMap().containsKey("uid");
    }
}
