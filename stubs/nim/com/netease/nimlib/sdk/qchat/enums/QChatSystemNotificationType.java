// Stand-in for the NetEase IM SDK: kinds of QChat system notification.
package com.netease.nimlib.sdk.qchat.enums;

public enum QChatSystemNotificationType {
    SERVER_REMOVE, SERVER_MEMBER_LEAVE, CHANNEL_REMOVE, CUSTOM
}
