/*
 * Wraps member actions on the room's chat room: kickMember asks ChatRoomService to kick an account
 * from the chat room whose id info holds, and the callback gets the request's result.
 */
package cn.lannenia.im.voiceroom.model.impl;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.util.HashMap;
import java.util.Map;

import cn.lannenia.im.voiceroom.model.VoiceRoomInfo;

/**
 * 房间聊天室上的成员操作
 */
public class RoomQuery {
    private final VoiceRoomInfo info;
    private final ChatRoomService chatRoomService;

    public RoomQuery(VoiceRoomInfo info, ChatRoomService chatRoomService) {
        this.info = info;
        this.chatRoomService = chatRoomService;
    }

    /**
     * 踢出成员；reason 随踢出通知送给被踢者
     */
    public void kickMember(String accid, String reason, RequestCallback<Void> callback) {
        // The extension carries one entry, "reason"; a null reason is kept as a null value.
        Map<String, Object> extension = new HashMap<>();
        extension.put("reason", reason);
        chatRoomService.kickMember(info.getChatRoomId(), accid, extension).setCallback(callback);
    }
}
