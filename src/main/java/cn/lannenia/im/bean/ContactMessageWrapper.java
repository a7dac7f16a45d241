package cn.lannenia.im.bean;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * One row of the recent conversation list: the recent contact, the peer's user info and the
 * session's newest message. Rows are equal when they are for the same contact.
 */
public class ContactMessageWrapper extends IMMessageWrapper {

    public RecentContact recentContact;
    public boolean read;
    /** Chosen in a share list (the planet card was sent to this contact). */
    public boolean isSelect;

    public ContactMessageWrapper(RecentContact recentContact, NimUserInfo user, IMMessage lastMessage) {
        super(lastMessage, user);
        this.recentContact = recentContact;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String getContactId() {
        return recentContact != null ? recentContact.getContactId() : super.getContactId();
    }

    @Override
    public int getUnreadNum() {
        return recentContact != null ? recentContact.getUnreadCount() : 0;
    }

    @Override
    public boolean showUnreadNum() {
        return getUnreadNum() > 0;
    }

    @Override
    public CharSequence getMessage() {
        if (mIMMessage == null && recentContact != null) {
            return recentContact.getContent();
        }
        return super.getMessage();
    }

    @Override
    public long getMessageTime() {
        return recentContact != null ? recentContact.getTime() : super.getMessageTime();
    }

    @Override
    public Boolean isRemoteRead() {
        return read || super.isRemoteRead();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactMessageWrapper)) {
            return false;
        }
        return TextUtils.equals(getContactId(), ((ContactMessageWrapper) obj).getContactId());
    }

    @Override
    public int hashCode() {
        return getContactId() != null ? getContactId().hashCode() : 0;
    }
}
