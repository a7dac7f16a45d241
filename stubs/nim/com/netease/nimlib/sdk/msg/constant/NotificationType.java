// Stand-in for the NetEase IM SDK: what a chat room's notification message tells (only the kinds
// that the stand-in sends).
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    /** members were made managers of the room */
    ChatRoomManagerAdd(307),
    /** members are no longer managers of the room */
    ChatRoomManagerRemove(308);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
