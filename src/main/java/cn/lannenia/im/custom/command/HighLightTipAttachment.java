package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightTextBean;
import cn.lannenia.im.custom.ChatConstant;

/**
 * Room tip in the middle of the message list (CHAT_ROOM_COMMON_MIDDLE_TIP), its parts highlighted.
 */
public class HighLightTipAttachment extends ChatRoomBaseAttachment {

    public HighLightTextBean tip_msg;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_COMMON_MIDDLE_TIP;
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_COMMON_MIDDLE_TIP";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return tip_msg != null ? tip_msg.text : "";
    }
}
