/*
 * Holds the text, avatar, avatar decoration and button label of a guard tip message, with plain
 * getters and setters over the public fields.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class GuardTipAttachment implements IAttachmentBean {
    public String text;
    public String avatar;
    public String avatar_dress;
    public String btn_text;

    @Override
    public String getMsgType() {
        // Uses the same "LEVELUP" string as LevelUpMsgAttachment, so only getType separates the
        // two.
        return "LEVELUP";
    }

    @Override
    public String getDesc(boolean incoming) {
        return "GuardTipAttachment";
    }

    @Override
    public int getType() {
        // The value returned here is the one that distinguishes this tip from a level-up message.
        return ChatConstant.MESSAGE_TYPE_GUARD_UPDATE;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_dress() {
        return avatar_dress;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getText() {
        return text;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_dress(String avatar_dress) {
        this.avatar_dress = avatar_dress;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
