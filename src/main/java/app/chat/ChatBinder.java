/*
 * Routes IM SDK events to UI listeners. Listeners with a session id are kept one per session in
 * sessionCallbacks, and those without are kept in globalCallbacks. Plain messages are wrapped with
 * sender info and checked for red-packet commands. They then go to every global listener and to
 * the session's listener, after which filtered ones are deleted, sender info is fetched and a
 * count change is announced. QChat and chat-room batches are grouped by session and reach only
 * session listeners; progress, update and revoke events reach only session listeners that are
 * ChatHost. A static map records red-packet rids per session, shared by all binders.
 */
package app.chat;

import android.os.AsyncTask;
import android.os.Binder;
import android.text.TextUtils;

import app.chat.avatar.SessionState;
import app.chat.callback.ChatHost;
import app.chat.callback.MessageHelper;
import app.chat.callback.MessageListener2;
import app.chat.callback.RecentContactTask;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.QChatMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomRedPackageAttachment;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进行数据回调给页面
 */
public class ChatBinder extends Binder {
    //会话id到红包rid列表的映射
    public static Map<String, List<Long>> channelSubscriptions = new HashMap<>();
    /**
     * At most one listener per session; registerCallback refreshes the old one and then replaces
     * it.
     */
    public ConcurrentHashMap<String, MessageListener2> sessionCallbacks = new ConcurrentHashMap<>();
    /**
     * No duplicate check is made, so the same listener can appear twice.
     */
    public List<MessageListener2> globalCallbacks = new ArrayList<>();

    /**
     * Returns a raw map, so callers must cast each value, as handleOpenRedPacket does.
     */
    public static ConcurrentHashMap getSessionCallbacks(ChatBinder binder) {
        return binder.sessionCallbacks;
    }

    public final void addGlobalCallback(MessageListener2 callback) {
        globalCallbacks.add(callback);
    }

    /**
     * Removes the listener stored under this session id only when it is the one passed in.
     */
    public void removeCallback(MessageListener2 callback) {
        String sessionId = callback.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            // The two-argument remove leaves a newer listener that registerCallback put under the
            // same session. Removal from the global list is still tried, and it drops the first
            // match.
            sessionCallbacks.remove(sessionId, callback);
        }
        globalCallbacks.remove(callback);
    }

    /**
     * Returns early when no session listener exists, so global listeners never get QChat messages.
     */
    public void dispatchQChatMessages(List<QChatMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        if (sessionCallbacks == null || sessionCallbacks.isEmpty()) {
            return;
        }
        Map<String, ArrayList<QChatMessage>> sessionMap = new HashMap<>();
        for (QChatMessage message : messages) {
            if (message == null) {
                continue;
            }
            // Every element must be a QChatMessageInternal. The key is the channel id as a decimal
            // string; channel 42 gives "42", which must equal a listener's session id.
            String sessionId = String.valueOf(((QChatMessageInternal) message).getQChatChannelId());
            ArrayList<QChatMessage> sessionMessages;
            if (sessionMap.containsKey(sessionId)) {
                sessionMessages = sessionMap.get(sessionId);
            } else {
                sessionMessages = new ArrayList<>();
                sessionMap.put(String.valueOf(sessionId), sessionMessages);
            }
            if (sessionMessages != null) {
                sessionMessages.add(message);
            }
        }
        // Order is kept within each session but not across sessions, and sessions with no listener
        // are dropped.
        for (String sessionId : sessionMap.keySet()) {
            if (sessionCallbacks.containsKey(sessionId)) {
                MessageListener2 callback = sessionCallbacks.get(sessionId);
                if (null != callback) {
                    for (QChatMessage qChatMessage : sessionMap.get(sessionId)) {
                        callback.onReceiveMessage(new QChatMessageWrapper(qChatMessage));
                    }
                }
            }
        }
    }
    //获取聊天室的消息
    public void onChatRoomMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        if (sessionCallbacks == null || sessionCallbacks.isEmpty()) {
            return;
        }

        Map<String, ArrayList<IMMessage>> sessionMap = new HashMap<>();
        for (IMMessage message : messages) {
            if (message == null) {
                continue;
            }
            String sessionId = message.getSessionId();
            ArrayList<IMMessage> sessionMessages;
            if (sessionMap.containsKey(sessionId)) {
                sessionMessages = sessionMap.get(sessionId);
            } else {
                sessionMessages = new ArrayList<>();
                sessionMap.put(sessionId, sessionMessages);
            }
            if (sessionMessages != null) {
                sessionMessages.add(message);
            }
        }
        for (String sessionId : sessionMap.keySet()) {
            if (sessionCallbacks.containsKey(sessionId)) {
                MessageListener2 callback = sessionCallbacks.get(sessionId);
                if (null != callback) {
                    for (IMMessage chatRoomMessage : sessionMap.get(sessionId)) {
                        // The cast back holds because the list was built only from ChatRoomMessage
                        // elements.
                        callback.onReceiveMessage(new ChatRoomMessageWrapper((ChatRoomMessage) chatRoomMessage));
                    }
                }
            }
        }
    }

    /**
     * recentContacts must be non-null for the array copy. The task output is ignored, and each
     * global listener gets the original list.
     */
    public void onRecentContacts(final List<RecentContact> recentContacts) {
        //noinspection unchecked
        new RecentContactTask((output) -> {
            for (MessageListener2 callback : globalCallbacks) {
                callback.onRecentContactsLoaded(recentContacts);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recentContacts.toArray(new RecentContact[recentContacts.size()]));
    }

    /**
     * Null or empty input is ignored.
     */
    public void onUserInfos(List<NimUserInfo> userInfos) {
        if (userInfos == null || userInfos.isEmpty()) {
            return;
        }
        // 通知更新
        ChatMessageHelper.updateUserInfos(userInfos);
    }

    /**
     * A blank session id makes the listener global. Otherwise it becomes that session's only
     * listener, replacing any earlier one.
     */
    public void addCallback(MessageListener2 callback) {
        String sessionId = callback.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            addGlobalCallback(callback);
        } else {
            registerCallback(sessionId, callback);
        }
    }

    public final void handleRedPacketCommand(String sessionId, IMMessageWrapper wrapper) {
        //handle commands
        IAttachmentBean attachment = CommandAttachmentUtil.getCommand(wrapper);
        if (attachment instanceof ChatRoomRedPackageAttachment) {
            // A rid of 0 is not recorded. Repeats of the same rid are appended again.
            long rid = ((ChatRoomRedPackageAttachment) attachment).rid;
            if (rid != 0L) {
                addChannelId(sessionId, rid);
            }
        }
    }

    public final void handleOpenRedPacket(String sessionId, IMMessageWrapper wrapper) {
        //handle commands
        IAttachmentBean attachment = CommandAttachmentUtil.getCommand(wrapper);
        if (attachment instanceof OpenRedPackageAttachment) {
            String msgUUID = ((OpenRedPackageAttachment) attachment).msg_id;
            if (!TextUtils.isEmpty(msgUUID)) {
                // The query is asynchronous, and only the first match is used; code 200 counts as
                // success.
                MessageHelper.queryMessagesByUuid(msgUUID, new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == 200 && result != null && !result.isEmpty()) {
                            IMMessage message = result.get(0);
                            MsgAttachment msgAttachment = message.getAttachment();
                            if (msgAttachment instanceof CommandAttachment) {
                                CommandAttachment commandAttachment = (CommandAttachment) msgAttachment;
                                if (commandAttachment.getData() instanceof ChatRoomRedPackageAttachment) {
                                    ChatRoomRedPackageAttachment attach = (ChatRoomRedPackageAttachment) commandAttachment.getData();
                                    // The status is set on the attachment object of the queried
                                    // message, and that object is then sent on or stored.
                                    attach.status = "RECEIVED";
                                    // The listener map is read when the result arrives, so a
                                    // listener that registers during the query is found. When a
                                    // listener exists, it gets a rewrapped message and the message
                                    // status is not updated through MessageHelper.
                                    if (getSessionCallbacks(ChatBinder.this) != null && !getSessionCallbacks(ChatBinder.this).isEmpty()) {
                                        MessageListener2 callback = (MessageListener2) getSessionCallbacks(ChatBinder.this).get(sessionId);
                                        if (callback != null) {
                                            IMMessageWrapper messageWrapper = new IMMessageWrapper(message, ChatMessageHelper.getUserInfo(message.getFromAccount()));
                                            callback.onWrapperChanged(messageWrapper);
                                        } else {
                                            MessageHelper.updateMessageStatus(message);
                                        }
                                    } else {
                                        //更新消息body
                                        MessageHelper.updateMessageStatus(message);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Elements must be non-null. Each message is wrapped once, and the red-packet handlers, global
     * listeners and session listener all share that wrapper.
     */
    public void onMessages(List<IMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (IMMessage message : messages) {
            String sessionId = message.getSessionId();
            IMMessageWrapper wrapper = new IMMessageWrapper(message, ChatMessageHelper.getUserInfo(message.getFromAccount()));
            handleRedPacketCommand(sessionId, wrapper);
            handleOpenRedPacket(sessionId, wrapper);
            //对消息刷新页面
            if (globalCallbacks != null && !globalCallbacks.isEmpty()) {
                for (MessageListener2 callback : globalCallbacks) {
                    callback.onReceiveMessage(wrapper);
                }
            }
            //对消息刷新页面
            if (sessionCallbacks != null && !sessionCallbacks.isEmpty()) {
                MessageListener2 callback = sessionCallbacks.get(sessionId);
                if (callback != null) {
                    callback.onReceiveMessage(wrapper);
                }
            }
        }
        // Filtering runs after dispatch, so filtered messages have already reached listeners
        // before their history is deleted.
        for (IMMessage message : messages) {
            if (MessageFilter.isFiltered(null, message)) {
                MessageHelper.deleteChattingHistory2(message);
            }
        }
        //数据层消息更新
        List<String> updateIds = new ArrayList<>();
        for (IMMessage message : messages) {
            // One account per message with repeats kept; three messages from one sender give three
            // entries.
            updateIds.add(message.getFromAccount());
        }
        if (updateIds.size() > 0) {
            ChatMessageHelper.fetchUserInfos(updateIds);
        }

        // The list is non-empty here, so this picks the last element; three messages give index 2.
        IMMessage lastMessage = messages.get(((messages.size() - 1) < 0) ? 0 : (messages.size() - 1));
        if (!MessageFilter.isFiltered(null, lastMessage)) {
            String sessionId = lastMessage.getSessionId();
            // The session id is used as the account for the lookup, and a missing user stores an
            // empty avatar.
            UserInfo info = ChatMessageHelper.getUserInfo(sessionId);
            SessionState.replace(sessionId, (info != null) ? info.getAvatar() : "");
        }
        // Runs for every non-empty batch, whether or not any message was filtered.
        MessageHelper.notifyMessageCountChanged();
    }

    /**
     * The old listener gets onRefresh before it is replaced, even when it is the same object being
     * registered again.
     */
    public final void registerCallback(String sessionId, MessageListener2 callback) {
        if (sessionCallbacks.containsKey(sessionId)) {
            MessageListener2 oldCallback = sessionCallbacks.get(sessionId);
            if (oldCallback != null) {
                oldCallback.onRefresh();
            }
        }
        sessionCallbacks.put(sessionId, callback);
    }

    public void flush() {
        ChatMessageHelper.flush();
    }

    /**
     * Progress is sent to every ChatHost session listener whatever the session.
     */
    public void onAttachmentProgress(AttachmentProgress progress) {
        Set<String> keySet = sessionCallbacks.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        for (String sessionId : keySet) {
            MessageListener2 callback = sessionCallbacks.get(sessionId);
            if (callback instanceof ChatHost) {
                ((ChatHost) callback).onAttachmentProgress(progress);
            }
        }
    }

    /**
     * Like progress, each update reaches every ChatHost session listener and is not matched to its
     * session.
     */
    public void onMessageUpdated(IMMessage message) {
        Set<String> keySet = sessionCallbacks.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        for (String sessionId : keySet) {
            MessageListener2 callback = sessionCallbacks.get(sessionId);
            if (callback instanceof ChatHost) {
                ((ChatHost) callback).onMessageUpdated(message);
            }
        }
    }

    /**
     * Every session listener and every global listener gets the full receipt list.
     */
    public void onMessageReceipts(List<MessageReceipt> receipts) {
        for (MessageListener2 callback : sessionCallbacks.values()) {
            callback.onReceiptsReceived(receipts);
        }
        for (MessageListener2 callback : globalCallbacks) {
            callback.onReceiptsReceived(receipts);
        }
    }

    /**
     * Goes only to the revoked message's own session listener, and only if it is a ChatHost.
     */
    public void onMessageRevoked(RevokeMsgNotification notification) {
        if (null == notification) {
            return;
        }
        IMMessage message = notification.getMessage();
        if (null == message) {
            return;
        }
        Set<String> keySet = sessionCallbacks.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        String sessionId = message.getSessionId();
        if (sessionCallbacks.containsKey(sessionId)) {
            MessageListener2 callback = sessionCallbacks.get(sessionId);
            if (callback instanceof ChatHost) {
                ((ChatHost) callback).onMessageRevoked(message);
            }
        }
    }

    /**
     * Only global listeners hear about single contact changes.
     */
    public void onRecentContact(RecentContact recent) {
        if (globalCallbacks != null && !globalCallbacks.isEmpty()) {
            for (MessageListener2 callback : globalCallbacks) {
                callback.onRecentContactChanged(recent);
            }
        }
    }

    /**
     * The list is created on first use; duplicate rids are kept.
     */
    public static void addChannelId(String sessionId, long rid) {
        if (!channelSubscriptions.containsKey(sessionId)) {
            ArrayList<Long> idList = new ArrayList<>();
            channelSubscriptions.put(sessionId, idList);
        }
        List<Long> chatRoomIdList = channelSubscriptions.get(sessionId);
        if (chatRoomIdList != null) {
            chatRoomIdList.add(rid);
        }
    }

    public static void removeChannelId(String sessionId, long rid) {
        if (channelSubscriptions.containsKey(sessionId)) {
            // -1 removes the whole session entry. Any other value removes one occurrence, and
            // boxing with Long.valueOf makes List pick remove(Object) rather than remove(int
            // index).
            if (rid == -1L) {
                channelSubscriptions.remove(sessionId);
            } else {
                List<Long> chatRoomIdList = channelSubscriptions.get(sessionId);
                if (chatRoomIdList != null) {
                    chatRoomIdList.remove(Long.valueOf(rid));
                }
            }
        }
    }

    public static boolean hasChannelIds(String sessionId) {
        boolean isContains = channelSubscriptions.containsKey(sessionId);
        if (isContains) {
            List<Long> chatRoomIdList = channelSubscriptions.get(sessionId);
            // After its last rid is removed, the key stays with an empty list, and this returns
            // false.
            if (chatRoomIdList != null && chatRoomIdList.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
