/*
 * Carries a voice room clean message command: a map from string keys to long values plus a version
 * number, under the clean message type constant. getDesc returns null.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

import cn.lannenia.im.custom.ChatConstant;
import java.util.Map;

@Keep
public class ChatRoomClearMsgAttachment extends ChatRoomBaseAttachment {

    public Map<String, Long> clean_message;
    public long version;

    public ChatRoomClearMsgAttachment() {
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CLEAN_MESSAGE;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_CLEAN_MESSAGE";
    }

    @Override
    public String getDesc(boolean clicked) {
        return null;
    }
}
