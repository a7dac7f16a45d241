package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

import java.util.Random;

/**
 * Animated rock-paper-scissors emoji (CHAT_GUESS_MSG). The sender draws value 1 to 3 when the
 * message is made; showAnim is set on receipt so the row plays the throw once.
 */
public class ChatGuessAttachment implements IAttachmentBean {

    public int value;
    public transient boolean showAnim;

    public ChatGuessAttachment() {
        value = new Random().nextInt(3) + 1;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_GUESS_MSG;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.CHAT_GUESS_MSG;
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        return "[猜拳]";
    }
}
