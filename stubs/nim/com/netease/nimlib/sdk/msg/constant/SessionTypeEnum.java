// Stand-in for the NetEase IM SDK: conversation types.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom, QChat
}
