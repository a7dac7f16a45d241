// Stand-in for the NetEase IM SDK: the entry point. It hands out the services, which keep their
// state in memory in this process, and holds the account that is logged in. It shows a received
// message in the status bar as the options' StatusBarNotificationConfig says.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();
    private static final Map<String, List<Runnable>> PENDING = new HashMap<>();
    static String account;
    static StatusCode status = StatusCode.UNLOGIN;
    static SDKOptions options;
    static Context context;

    private NIMClient() {
    }

    /**
     * With login info the client logs in at once, as the SDK's auto-login does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NIMClient.options = options;
        NIMClient.context = context.getApplicationContext();
        getService(com.netease.nimlib.sdk.msg.MsgService.class).serveBackEnd();
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }

    /**
     * The app's user-info provider given to init, or null.
     */
    public static UserInfoProvider getUserInfoProvider() {
        return options == null ? null : options.userInfoProvider;
    }

    /**
     * Posts the message's notification, one per conversation, when the config names an entrance:
     * the app's name and "sender: text", the sender's name being its user info (UserService, which
     * the app's user-info provider fills at the sender's login), the config's LED, and a tap
     * that starts the entrance with the message (NimIntent.EXTRA_NOTIFY_CONTENT).
     */
    public static void notifyStatusBar(IMMessage message) {
        StatusBarNotificationConfig config = options == null ? null : options.statusBarNotificationConfig;
        if (config == null || config.notificationEntrance == null) {
            return;
        }
        NimUserInfo from = getService(UserService.class).getUserInfo(message.getFromAccount());
        String sender = from != null && from.getName() != null ? from.getName() : message.getFromAccount();
        Intent tap = new Intent(context, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(NimIntent.EXTRA_NOTIFY_CONTENT, new ArrayList<>(Collections.singletonList(message)));
        NotificationChannel channel = new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(config.ledARGB);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);
        manager.notify(message.getSessionId(), 0, new Notification.Builder(context, channel.getId())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(sender + ": " + (message.getContent() != null ? message.getContent() : ""))
                .setLights(config.ledARGB, config.ledOnMs, config.ledOffMs)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, message.getSessionId().hashCode(), tap,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    public static StatusCode getStatus() {
        return status;
    }

    /**
     * The logged-in account, or null.
     */
    public static String getCurrentAccount() {
        return account;
    }

    public static void toggleRevokeMessageNotification(boolean on) {
    }

    /**
     * Called by AuthService: a null account logs out.
     */
    public static void setAccount(String newAccount) {
        account = newAccount;
        status = newAccount == null ? StatusCode.UNLOGIN : StatusCode.LOGINED;
    }

    /**
     * Hands what the server pushes to an account (messages, receipts, notifications) to this
     * client's observers: at once when that account is logged in, else when it next logs in, as
     * the server keeps an offline account's traffic. A test acts as another account by logging in
     * as it (its own waiting traffic then reaches the observers too); what that account sends
     * reaches the app once the app's account logs in again.
     */
    public static synchronized void deliver(String toAccount, Runnable delivery) {
        if (toAccount == null) {
            return;
        }
        if (toAccount.equals(account)) {
            delivery.run();
        } else {
            List<Runnable> pending = PENDING.get(toAccount);
            if (pending == null) {
                pending = new ArrayList<>();
                PENDING.put(toAccount, pending);
            }
            pending.add(delivery);
        }
    }

    /**
     * Called by AuthService after a login: what waited for the account arrives now.
     */
    public static synchronized void deliverPending() {
        List<Runnable> pending = account == null ? null : PENDING.remove(account);
        if (pending != null) {
            for (Runnable delivery : pending) {
                delivery.run();
            }
        }
    }
}
