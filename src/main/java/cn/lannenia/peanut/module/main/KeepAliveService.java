/*
 * Keeps the app process in the foreground behind a persistent notification. startKeepAlive starts
 * the service only when StatusBarUtils reports it is not already running. It uses
 * startForegroundService on Android 8.0 and later and startService before that. onCreate then
 * promotes the service with startForeground and the notification that createNotification builds,
 * and onBind returns null, so the service is started but never bound.
 */
package cn.lannenia.peanut.module.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.mgg.planet.R;

import androidx.core.app.NotificationCompat;

import app.core.common.StatusBarUtils;

/**
 * @desc 应用保活策略
 */
public class KeepAliveService extends Service {

    public static void startKeepAlive(Context context) {
        if (!StatusBarUtils.isServiceRunning(context, KeepAliveService.class.getName())) {
            Intent mIntent = new Intent(context, KeepAliveService.class);
            // A service started with startForegroundService must call startForeground shortly
            // afterwards, which onCreate does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(mIntent);
            } else {
                context.startService(mIntent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification id must be nonzero for startForeground; 1024 identifies this ongoing
        // notification.
        startForeground(1024, createNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final Notification createNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel has to exist before a notification posted under its id can show on
            // Android 8.0 and later; creating it again with the same id does not add a second
            // channel.
            NotificationChannel notificationChannel = new NotificationChannel("notification_channel_id1", "星河直播间", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "notification_channel_id1");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在运行中")
                .setWhen(System.currentTimeMillis());
        // When the package has a launch activity, tapping the notification opens it; otherwise no
        // content intent is set.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (notificationIntent != null) {
            // Request code 1025 with FLAG_UPDATE_CURRENT means repeated builds reuse the same
            // PendingIntent and refresh its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1025, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        return notificationBuilder.build();
    }
}
