/*
 * Carries a voice room red packet broadcast built entirely through one ten-argument constructor,
 * which stores each argument as given. getBgColor exposes bc and getList exposes m unchanged, and
 * getDesc returns null.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.VoiceRoomCommonBroadcastDetail;

import cn.lannenia.im.custom.ChatConstant;
import java.util.List;

public class ChatRoomRedPacketAttachment extends ChatRoomBaseAttachment {

    /**
     * These are boxed Long fields, so end_time, id, start_time and uid can be null, and unboxing a
     * null one into a long would throw NullPointerException.
     */
    public Long end_time;
    public Long id;
    public Long start_time;
    public String avatar;
    public String nick_name;
    public String t;
    public String type;
    public List<VoiceRoomCommonBroadcastDetail> m;
    public String bc;
    public Long uid;

    public ChatRoomRedPacketAttachment(Long end_time , Long id , Long start_time , String avatar , String nick_name , String t , String type , List<VoiceRoomCommonBroadcastDetail> m,String bc ,Long uid) {
        this.end_time = end_time;
        this.id = id;
        this.start_time = start_time;
        this.avatar = avatar;
        this.nick_name = nick_name;
        this.t = t;
        this.type = type;
        this.m = m;
        this.bc = bc;
        this.uid = uid;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_RED_PACKET;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_RED_PACKET";
    }

    public String getBgColor(){
        return this.bc;
    }

    @Override
    public String getDesc(boolean clicked) {
        return null;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<VoiceRoomCommonBroadcastDetail> getList(){
        return m;
    }
}
