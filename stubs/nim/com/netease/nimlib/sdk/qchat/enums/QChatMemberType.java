// Stand-in for the NetEase IM SDK: a server member's standing.
package com.netease.nimlib.sdk.qchat.enums;

public enum QChatMemberType {
    Normal, Owner
}
