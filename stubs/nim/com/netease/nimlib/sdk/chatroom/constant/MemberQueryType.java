// Stand-in for the NetEase IM SDK: which members a member query lists.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** members with a fixed place in the room */
    NORMAL,
    /** members who are in the room without one */
    GUEST
}
