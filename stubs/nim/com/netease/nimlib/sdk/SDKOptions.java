// Stand-in for the NetEase IM SDK: the options handed to NIMClient.init (kept, not acted on).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public boolean improveSDKProcessPriority;
    public boolean preLoadServers;
    public boolean sessionReadAck;
    public boolean animatedImageThumbnailEnabled;
    public boolean checkManifestConfig;
    public boolean enableBackOffReconnectStrategy;
    public boolean shouldConsiderRevokedMessageUnreadCount;
    public boolean asyncInitSDK;
}
