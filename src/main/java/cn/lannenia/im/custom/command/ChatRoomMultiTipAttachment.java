/*
 * Carries a plain chat room text message, optionally with highlight ranges, and returns the
 * message itself as the preview text.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;

import cn.lannenia.im.custom.ChatConstant;
import java.util.List;

public class ChatRoomMultiTipAttachment extends ChatRoomBaseAttachment {

    public String message = "";
    public List<HighLightBean> hl_texts;
    public ContractCreateMesAttachment w;

    /**
     * Leaves hl_texts null, so callers that read highlights must handle that case. The second
     * constructor sets both fields.
     */
    public ChatRoomMultiTipAttachment(String message ) {
        this.message = message;
    }

    public ChatRoomMultiTipAttachment(String message , List<HighLightBean> hl_texts ) {
        this.message = message;
        this.hl_texts = hl_texts;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_TEXT_MSG;
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_TEXT_MSG";
    }

    @Override
    public String getDesc(boolean clicked) {
        return message;
    }
}
