// Stand-in for the NetEase IM SDK: whether a chat room message stays out of the room's history.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class CustomChatRoomMessageConfig implements Serializable {
    public boolean skipHistory;
}
