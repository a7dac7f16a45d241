/*
 * Carries a voice-room share card between chats: the constructor fills the display fields and the
 * room id, and the type methods tie it to the VOICE_ROOM_SHARE wire name and the share-room row
 * type.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * Voice-room share card; voice_room_id identifies the shared room.
 */
public class ShareVoiceRoomAttachment implements IAttachmentBean {

    public String title;
    public String desc;
    public String cover;
    public long voice_room_id;

    /**
     * Arguments follow the field order; voice_room_id is a primitive, so it is never null.
     */
    public ShareVoiceRoomAttachment(String title, String desc, String cover, long voice_room_id) {
        this.title = title;
        this.desc = desc;
        this.cover = cover;
        this.voice_room_id = voice_room_id;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_SHARE";
    }

    @Override
    public CharSequence getDesc(boolean incoming) {
        return "[房间分享消息]";
    }

    @Override
    public int getType() {
        // Summary is a fixed label regardless of direction.
        return ChatConstant.MESSAGE_TYPE_SHARE_ROOM;
    }
}
