// Stand-in for the NetEase IM SDK: what a role permission is about.
package com.netease.nimlib.sdk.qchat.enums;

public enum QChatRoleResource {
    SEND_MSG
}
