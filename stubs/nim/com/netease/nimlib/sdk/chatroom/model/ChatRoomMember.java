// Stand-in for the NetEase IM SDK: an account that is in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomMember {
    private final String roomId;
    private final String account;
    private final long enterTime;
    private String nick;
    private String avatar;
    private Map<String, Object> extension;

    public ChatRoomMember(String roomId, String account, long enterTime) {
        this.roomId = roomId;
        this.account = account;
        this.enterTime = enterTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    /**
     * Members are listed only while they are in the room.
     */
    public boolean isOnline() {
        return true;
    }

    /**
     * Nothing here mutes a member.
     */
    public boolean isMuted() {
        return false;
    }

    public boolean isTempMuted() {
        return false;
    }
}
