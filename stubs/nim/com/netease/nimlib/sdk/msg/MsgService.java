// Stand-in for the NetEase IM SDK: P2P messages, conversations, unread counts and receipts, kept in
// memory for each account. A sent message is kept for both sides; the receiver's copy reaches this
// client's observers through NIMClient.deliver. The sender's profile that a message carries (remote
// extension "info") is kept as the sender's user info (UserService). A received P2P message from
// anyone but the chatting account is shown in the status bar (NIMClient.notifyStatusBar). The app's
// back end (the server stand-in, in this process) sends to an account through sendFromServer.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private static final Comparator<IMMessage> BY_TIME = (a, b) -> Long.compare(a.getTime(), b.getTime());

    /** account -> conversation -> messages, oldest first */
    private final Map<String, Map<String, List<IMMessage>>> history = new HashMap<>();
    /** account -> conversation -> its recent contact */
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private MsgAttachmentParser parser;
    private IMMessageFilter filter;
    private String chattingAccount = MSG_CHATTING_ACCOUNT_NONE;

    /**
     * The back end sends to an account as through NIM's server API (sendFromServer), as ChatRoomService's entries;
     * NIMClient.init puts the entry, so it is the service of the app that started last in this process.
     */
    public void serveBackEnd() {
        System.getProperties().put("nim.msg.serverApi", (java.util.function.Consumer<String[]>) m -> sendFromServer(m[0], m[1], m[2]));
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    /**
     * Refused (7101) when the receiver has the sender in its blacklist.
     */
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String from = NIMClient.getCurrentAccount();
        if (from == null) {
            message.setStatus(MsgStatusEnum.fail);
            return ResultFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        String to = message.getSessionId();
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        if (NIMClient.getService(FriendService.class).blacklist(to).contains(from)) {
            message.setStatus(MsgStatusEnum.fail);
            keep(from, message);
            return ResultFuture.failure(ResponseCode.RES_IN_BLACK_LIST);
        }
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(AttachStatusEnum.transferred);
        }
        RecentContact mine = keep(from, message);
        notifyRecent(from, mine);

        IMMessage copy = received(message, from);
        copy.setStatus(MsgStatusEnum.unread);
        Object info = copy.getRemoteExtension() == null ? null : copy.getRemoteExtension().get("info");
        if (info instanceof Map) {
            Map<String, Object> profile = (Map<String, Object>) info;
            NIMClient.getService(UserService.class).update(from, (String) profile.get("nick_name"), (String) profile.get("avatar"), profile);
        }
        if (filter == null || !filter.shouldIgnore(copy)) {
            RecentContact theirs = keep(to, copy);
            boolean counted = copy.getConfig() == null || copy.getConfig().enableUnreadCount;
            boolean pushed = copy.getConfig() == null || copy.getConfig().enablePush;
            NIMClient.deliver(to, () -> {
                if (counted && !from.equals(chattingAccount)) {
                    theirs.setUnreadCount(theirs.getUnreadCount() + 1);
                }
                if (pushed && copy.getSessionType() == SessionTypeEnum.P2P && !from.equals(chattingAccount)) {
                    NIMClient.notifyStatusBar(copy);
                }
                MsgServiceObserve.RECEIVE.notify(Collections.singletonList(copy));
                MsgServiceObserve.RECENT.notify(Collections.singletonList(theirs));
            });
        }
        return ResultFuture.success(null);
    }

    /**
     * A P2P message of the app's back end, as it sends one through NIM's server API: a custom
     * message from the given account with the attachment's JSON, handed to the receiver's receive
     * observers on the main thread, where the SDK delivers.
     */
    public void sendFromServer(String to, String fromAccount, String attachmentJson) {
        IMMessage message = new IMMessage(to, SessionTypeEnum.P2P, MsgTypeEnum.custom, fromAccount);
        message.setAttachment(send -> attachmentJson);
        message.setStatus(MsgStatusEnum.success);
        IMMessage copy = received(message, fromAccount);
        NIMClient.deliver(to, () -> new android.os.Handler(android.os.Looper.getMainLooper())
                .post(() -> MsgServiceObserve.RECEIVE.notify(Collections.singletonList(copy))));
    }

    /**
     * The copy that a receiver gets: a custom attachment is read back through the registered
     * parser from the JSON that was sent.
     */
    public IMMessage received(IMMessage message, String sessionId) {
        IMMessage copy = message.copyFor(sessionId, MsgDirectionEnum.In);
        copy.setAttachment(receivedAttachment(message.getMsgType(), message.getAttachment()));
        return copy;
    }

    public MsgAttachment receivedAttachment(MsgTypeEnum type, MsgAttachment sent) {
        return type == MsgTypeEnum.custom && parser != null && sent != null ? parser.parse(sent.toJson(true)) : sent;
    }

    /**
     * Tells the other side that its messages up to this one's time are read.
     */
    public synchronized InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        String me = NIMClient.getCurrentAccount();
        for (IMMessage sent : messages(sessionId, me)) {
            if (sent.getDirect() == MsgDirectionEnum.Out && sent.getTime() <= message.getTime()) {
                sent.setRemoteRead(true);
            }
        }
        MessageReceipt receipt = new MessageReceipt(me, message.getTime());
        NIMClient.deliver(sessionId, () -> MsgServiceObserve.RECEIPT.notify(Collections.singletonList(receipt)));
        return ResultFuture.success(null);
    }

    /**
     * While an account is the chatting one, its messages don't count as unread and raise no
     * notification.
     */
    public synchronized void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        RecentContact contact = recents(NIMClient.getCurrentAccount()).get(account);
        if (contact != null && contact.getUnreadCount() > 0) {
            contact.setUnreadCount(0);
            notifyRecent(NIMClient.getCurrentAccount(), contact);
        }
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return queryRecentContacts(null, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts(int limit) {
        return queryRecentContacts(null, QueryDirectionEnum.QUERY_OLD, limit);
    }

    /**
     * Newest first; with an anchor, the contacts older (or newer) than it.
     */
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        List<RecentContact> all = new ArrayList<>(recents(NIMClient.getCurrentAccount()).values());
        Collections.sort(all, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        List<RecentContact> result = new ArrayList<>();
        for (RecentContact contact : all) {
            boolean wanted = anchor == null
                    || (direction == QueryDirectionEnum.QUERY_OLD ? contact.getTime() < anchor.getTime() : contact.getTime() > anchor.getTime());
            if (wanted && result.size() < limit) {
                result.add(contact);
            }
        }
        return ResultFuture.success(result);
    }

    /**
     * The limit messages next to the anchor in the given direction, oldest first when asc.
     */
    public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> near = new ArrayList<>();
        for (IMMessage message : messages(NIMClient.getCurrentAccount(), anchor.getSessionId())) {
            if (direction == QueryDirectionEnum.QUERY_OLD ? message.getTime() < anchor.getTime() : message.getTime() > anchor.getTime()) {
                near.add(message);
            }
        }
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            Collections.reverse(near);
        }
        List<IMMessage> result = new ArrayList<>(near.subList(0, Math.min(limit, near.size())));
        Collections.sort(result, asc ? BY_TIME : BY_TIME.reversed());
        return result;
    }

    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByUuid(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (List<IMMessage> conversation : history(NIMClient.getCurrentAccount()).values()) {
            for (IMMessage message : conversation) {
                if (uuids.contains(message.getUuid())) {
                    result.add(message);
                }
            }
        }
        return ResultFuture.success(result);
    }

    public synchronized IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
        List<IMMessage> conversation = messages(NIMClient.getCurrentAccount(), account);
        return conversation.isEmpty() ? null : conversation.get(conversation.size() - 1);
    }

    /**
     * Messages are kept as the objects the app holds, so a status it set is already stored.
     */
    public void updateIMMessageStatus(IMMessage message) {
    }

    public void updateIMMessage(IMMessage message) {
    }

    /**
     * Keeps a message for the logged-in account without sending it; with notify it is handed to
     * the receive observers like a message that arrived.
     */
    public synchronized InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        String me = NIMClient.getCurrentAccount();
        message.setTime(time);
        RecentContact contact = keep(me, message);
        if (notify) {
            MsgServiceObserve.RECEIVE.notify(Collections.singletonList(message));
            notifyRecent(me, contact);
        }
        return ResultFuture.success(null);
    }

    public synchronized void deleteChattingHistory(IMMessage message) {
        messages(NIMClient.getCurrentAccount(), message.getSessionId()).remove(message);
    }

    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        RecentContact contact = recents(NIMClient.getCurrentAccount()).remove(account);
        if (contact != null) {
            MsgServiceObserve.RECENT_DELETED.notify(contact);
        }
    }

    public synchronized void clearServerHistory(String account, boolean sync) {
        history(NIMClient.getCurrentAccount()).remove(account);
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : recents(NIMClient.getCurrentAccount()).values()) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    /**
     * The file is in this process already, so it counts as fetched at once.
     */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        if (message.getAttachment() instanceof FileAttachment) {
            long size = ((FileAttachment) message.getAttachment()).getSize();
            MsgServiceObserve.PROGRESS.notify(new AttachmentProgress(message.getUuid(), size, size));
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
        MsgServiceObserve.STATUS.notify(message);
        return ResultFuture.success(null);
    }

    /**
     * A notification for online users only is dropped when its receiver isn't logged in.
     */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String to = notification.getSessionId();
        notification.setFromAccount(NIMClient.getCurrentAccount());
        notification.setTime(System.currentTimeMillis());
        if (!notification.isSendToOnlineUserOnly() || TextUtils.equals(to, NIMClient.getCurrentAccount())) {
            NIMClient.deliver(to, () -> MsgServiceObserve.NOTIFICATION.notify(notification));
        }
        return ResultFuture.success(null);
    }

    private void notifyRecent(String account, RecentContact contact) {
        NIMClient.deliver(account, () -> MsgServiceObserve.RECENT.notify(Collections.singletonList(contact)));
    }

    private RecentContact keep(String account, IMMessage message) {
        List<IMMessage> conversation = messages(account, message.getSessionId());
        if (!conversation.contains(message)) {
            conversation.add(message);
            Collections.sort(conversation, BY_TIME);
        }
        RecentContact contact = recents(account).get(message.getSessionId());
        if (contact == null) {
            contact = new RecentContact(message.getSessionId(), message.getSessionType());
            recents(account).put(message.getSessionId(), contact);
        }
        if (contact.getLastMessage() == null || message.getTime() >= contact.getLastMessage().getTime()) {
            contact.setLastMessage(message);
        }
        return contact;
    }

    private List<IMMessage> messages(String account, String sessionId) {
        Map<String, List<IMMessage>> conversations = history(account);
        List<IMMessage> conversation = conversations.get(sessionId);
        if (conversation == null) {
            conversation = new ArrayList<>();
            conversations.put(sessionId, conversation);
        }
        return conversation;
    }

    private Map<String, List<IMMessage>> history(String account) {
        Map<String, List<IMMessage>> conversations = history.get(account);
        if (conversations == null) {
            conversations = new HashMap<>();
            history.put(account, conversations);
        }
        return conversations;
    }

    private Map<String, RecentContact> recents(String account) {
        Map<String, RecentContact> contacts = recents.get(account);
        if (contacts == null) {
            contacts = new HashMap<>();
            recents.put(account, contacts);
        }
        return contacts;
    }
}
