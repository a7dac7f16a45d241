/*
 * Gives every IMessageWrapper method a neutral answer (empty strings, zeros, false or null), so a
 * subclass overrides only what its wrapped object can supply. The direction is the only real state
 * here: it starts as incoming and changes through setDirect.
 */
package cn.lannenia.im.bean;

import cn.lannenia.im.custom.ChatConstant;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Defaults for IMessageWrapper: an empty row of an incoming message. Subclasses answer from the
 * object they wrap.
 */
public abstract class MessageWrapperAdapter implements IMessageWrapper {

    /**
     * Holds the int value of MsgDirectionEnum.In rather than the enum, and setDirect may overwrite
     * it with any int.
     */
    public int direct = MsgDirectionEnum.In.getValue();

    @Override
    public String getMessageId() {
        return "";
    }

    @Override
    public String getContactId() {
        return "";
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public Object getAvatar() {
        return "";
    }

    @Override
    public String getNickName() {
        return "";
    }

    @Override
    public String getAvatarDress() {
        return "";
    }

    @Override
    public int getSex() {
        return 0;
    }

    @Override
    public int getAge() {
        return 0;
    }

    @Override
    public String getAddress() {
        return "";
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public CharSequence getMessage() {
        return "";
    }

    @Override
    public int getMessageType() {
        return ChatConstant.MESSAGE_TYPE_UNDEF;
    }

    @Override
    public long getMessageTime() {
        return 0;
    }

    @Override
    public int getDirect() {
        return direct;
    }

    @Override
    public void setDirect(int direct) {
        this.direct = direct;
    }

    /**
     * Attachment and package object default to null, unlike the string getters, so callers must
     * check them before use.
     */
    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public String getAttachmentPath() {
        return "";
    }

    @Override
    public Object getPackageObj() {
        return null;
    }

    @Override
    public Boolean isRemoteRead() {
        return false;
    }

    /**
     * Returns null rather than false; the boxed Boolean allows a third state, and unboxing it
     * without a null check throws NullPointerException.
     */
    @Override
    public Boolean showTime() {
        return null;
    }

    @Override
    public boolean isMessageList() {
        return false;
    }

    @Override
    public int getUnreadNum() {
        return 0;
    }

    @Override
    public String getUnreadType() {
        return "";
    }

    @Override
    public boolean showUnreadNum() {
        return false;
    }

    /**
     * Both hooks do nothing here, so calling them on a wrapper that does not override them has no
     * effect.
     */
    @Override
    public void setUser(NimUserInfo user) {
    }

    @Override
    public void updateMessage() {
    }

    /**
     * Item type 0 selects the default row provider, while QChatMessageWrapper returns 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
