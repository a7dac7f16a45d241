/*
 * Carries a room entry notice: heat values, guard type, entry animation links and the entry text,
 * which getDesc returns directly as the preview.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;
import cn.lannenia.im.custom.ChatConstant;

/**
 * 进房消息提醒
 */
@Keep
public class ChatRoomEnterAttachment extends ChatRoomBaseAttachment {

    public float heat = 0;
    public String heat_rank;
    /**
     * Starts empty, so getDesc gives an empty string rather than null unless this field is
     * replaced.
     */
    public String enter_content = "";
    public int guard_type;
    public String income_animation;//入场动画链接
    public String income_animation_bg;//背景素材

    public ChatRoomEnterAttachment() {
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_ENTER;
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_ENTER";
    }

    @Override
    public String getDesc(boolean clicked) {
        return enter_content;
    }
}
