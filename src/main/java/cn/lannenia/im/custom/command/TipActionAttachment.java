package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * Tip row (TIP_TEXT_MSG): a text whose hl_texts parts are highlighted and clickable, with an
 * optional icon. Conversation lists skip it.
 */
public class TipActionAttachment implements IAttachmentBean {

    public String message;
    public List<HighLightBean> hl_texts;
    public String icon;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TIP_TEXT_MSG;
    }

    @Override
    public String getMsgType() {
        return "TIP_TEXT_MSG";
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return message;
    }
}
