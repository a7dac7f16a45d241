/*
 * Adapts one QChatMessage to the list-row interface. The constructor reads the sender profile once
 * from the message's remote extension into imExtension. The getters then prefer that profile and
 * fall back to the message's own fields or to empty values. Rows are equal when their message
 * uuids match, and item type 1 routes them to their own provider.
 */
package cn.lannenia.im.bean;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * A QChat channel message in a message list. The sender's profile travels in the message's
 * extension under "info" (see QChatMessageSender); isMessageList marks a row that starts a new
 * block and so shows avatar, nick and time.
 */
public class QChatMessageWrapper extends MessageWrapperAdapter {

    public final QChatMessage message;
    public IMExtension imExtension;
    public boolean isMessageList = true;

    public QChatMessageWrapper(QChatMessage message) {
        this.message = message;
        // A null message is accepted; imExtension then stays null and the getters return their
        // empty defaults.
        if (message == null) {
            return;
        }
        Map<String, Object> extension = message.getRemoteExtension();
        Object info = extension != null ? extension.get("info") : null;
        try {
            // The profile may arrive as a HashMap, which is read field by field, or as any other
            // object whose text is parsed as JSON.
            if (info instanceof HashMap) {
                imExtension = new IMExtension();
                imExtension.parserMap((HashMap<String, Object>) info);
            } else if (info != null) {
                imExtension = IMExtension.parserJSONObject(info.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an empty profile on first call and stores it, so afterwards the other getters read
     * that object instead of their null-profile defaults.
     */
    public IMExtension getImExtension() {
        if (imExtension == null) {
            imExtension = new IMExtension();
        }
        return imExtension;
    }

    @Override
    public boolean isMessageList() {
        return isMessageList;
    }

    @Override
    public String getMessageId() {
        return message != null ? message.getUuid() : "";
    }

    @Override
    public String getContactId() {
        return message != null ? message.getFromAccount() : "";
    }

    @Override
    public long getUid() {
        return imExtension != null ? imExtension.uid : 0;
    }

    @Override
    public String getAvatar() {
        return imExtension != null && imExtension.avatar != null ? imExtension.avatar : "";
    }

    @Override
    public String getNickName() {
        // The extension nick wins when it is non-empty; otherwise the SDK sender nick is used, and
        // "" if that is null.
        if (imExtension != null && !TextUtils.isEmpty(imExtension.nickName)) {
            return imExtension.nickName;
        }
        String nick = message != null ? message.getFromNick() : "";
        return nick != null ? nick : "";
    }

    @Override
    public int getSex() {
        return imExtension != null ? imExtension.gender : 0;
    }

    @Override
    public int getAge() {
        return imExtension != null ? imExtension.age : 0;
    }

    @Override
    public CharSequence getMessage() {
        String content = message != null ? message.getContent() : "";
        return content != null ? content : "";
    }

    @Override
    public int getMessageType() {
        return message != null && message.getMsgType() != null ? message.getMsgType().getValue() : super.getMessageType();
    }

    @Override
    public long getMessageTime() {
        return message != null ? message.getTime() : 0;
    }

    @Override
    public MsgAttachment getAttachment() {
        return message != null ? message.getAttachment() : null;
    }

    @Override
    public Object getPackageObj() {
        return message;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode both use the uuid, so two wrappers with null messages both have id
        // "" and count as equal.
        return obj instanceof QChatMessageWrapper && TextUtils.equals(getMessageId(), ((QChatMessageWrapper) obj).getMessageId());
    }

    @Override
    public int hashCode() {
        return getMessageId() != null ? getMessageId().hashCode() : 0;
    }
}
