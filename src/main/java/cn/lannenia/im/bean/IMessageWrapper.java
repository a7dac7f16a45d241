package cn.lannenia.im.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * One row of a message or conversation list, whatever its source: a P2P message, a chat-room
 * message, a QChat message, a recent contact or a notice entry. The item type picks the row
 * provider.
 */
public interface IMessageWrapper extends MultiItemEntity {

    String getMessageId();

    String getContactId();

    long getUid();

    Object getAvatar();

    String getNickName();

    String getAvatarDress();

    int getSex();

    int getAge();

    String getAddress();

    boolean isVip();

    boolean isOnline();

    CharSequence getMessage();

    int getMessageType();

    long getMessageTime();

    int getDirect();

    void setDirect(int direct);

    MsgAttachment getAttachment();

    String getAttachmentPath();

    Object getPackageObj();

    Boolean isRemoteRead();

    Boolean showTime();

    boolean isMessageList();

    int getUnreadNum();

    String getUnreadType();

    boolean showUnreadNum();

    void setUser(NimUserInfo user);

    void updateMessage();
}
