package app.chat.callback;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The conversation a chat screen shows and the screen (ChatHost) that handles its actions: a P2P
 * account or a chat room id, or for QChat a server (accountId) and channel (targetId).
 */
public class ChatActionHost {

    public final ChatHost handler;
    public final String targetAccount;
    public final long accountId;
    public final long targetId;
    public final SessionTypeEnum sessionType;

    public ChatActionHost(ChatHost handler, String targetAccount, SessionTypeEnum sessionType) {
        this(handler, targetAccount, 0L, 0L, sessionType);
    }

    public ChatActionHost(ChatHost handler, String targetAccount, long accountId, long targetId, SessionTypeEnum sessionType) {
        this.handler = handler;
        this.targetAccount = targetAccount;
        this.accountId = accountId;
        this.targetId = targetId;
        this.sessionType = sessionType;
    }

    public ChatHost getHandler() {
        return handler;
    }

    public ChatHost getChatHandler() {
        return handler;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public long getAccountId() {
        return accountId;
    }

    public long getTargetId() {
        return targetId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }
}
