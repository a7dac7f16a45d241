// Stand-in for the NetEase IM SDK: a role permission's setting.
package com.netease.nimlib.sdk.qchat.enums;

public enum QChatRoleOption {
    ALLOW, DENY, INHERIT
}
