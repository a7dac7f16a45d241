package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.Random;

/**
 * Animated dice emoji (CHAT_CROPS_MSG). The sender throws value 1 to 6 when the message is made;
 * showAnim is set on receipt so the row plays the throw once.
 */
public class ChatCropsAttachment implements IAttachmentBean {

    public int value;
    public transient boolean showAnim;

    public ChatCropsAttachment() {
        value = new Random().nextInt(6) + 1;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_CROPS_MSG;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_CROPS_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "[骰子]";
    }
}
