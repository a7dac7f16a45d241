// Stand-in for the NetEase IM SDK: how the SDK shows received messages in the status bar
// (NIMClient.notifyStatusBar).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
