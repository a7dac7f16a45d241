// Stand-in for the NetEase IM SDK: what ChatRoomService pushes to this client.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public class ChatRoomServiceObserver {
    static final ObserverList<List<ChatRoomMessage>> RECEIVE = new ObserverList<>();
    static final ObserverList<ChatRoomKickOutEvent> KICK_OUT = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        RECEIVE.register(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        KICK_OUT.register(observer, register);
    }
}
