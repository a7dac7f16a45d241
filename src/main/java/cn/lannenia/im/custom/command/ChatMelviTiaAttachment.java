/*
 * Describes a voice room music play message by song name, singer and status, with an optional
 * music id. The two constructors differ only in music_id: the three-argument one leaves it null,
 * so code that reads it must allow for that.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class ChatMelviTiaAttachment extends ChatRoomBaseAttachment {

    public String music_id;
    public String music_name;
    public String music_singer;
    public String music_status;

    public ChatMelviTiaAttachment(String music_name , String music_singer , String music_status ) {
        this.music_name = music_name;
        this.music_singer = music_singer;
        this.music_status = music_status;
    }

    public ChatMelviTiaAttachment(String music_id , String music_name , String music_singer , String music_status ) {
        this.music_id = music_id;
        this.music_name = music_name;
        this.music_singer = music_singer;
        this.music_status = music_status;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_MUSIC;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_PLAY_MUSIC";
    }

    @Override
    public String getDesc(boolean clicked) {
        // No preview text; getDesc returns null.
        return null;
    }
}
