// Stand-in for the NetEase IM SDK: the role every server member has, or one made for the server.
package com.netease.nimlib.sdk.qchat.enums;

public enum QChatRoleType {
    EVERYONE, CUSTOM
}
