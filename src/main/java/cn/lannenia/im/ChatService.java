/*
 * Ties the IM SDK's event streams to one ChatBinder for the life of the service. onCreate
 * registers the observers, onBind hands out that same binder, and onDestroy unregisters them and
 * then flushes the binder. Each observer is a method reference into the binder, so SDK callbacks
 * go straight to it with no work in the service itself.
 */
package cn.lannenia.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.chat.ChatBinder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.qchat.QChatServiceObserver;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * Bound service of the chat screens (ChatConnectionManager): while it runs it observes the IM SDK
 * and hands each event to its ChatBinder, which passes it on to the bound listeners.
 */
public class ChatService extends Service {

    public final ChatBinder binder = new ChatBinder();

    /**
     * Observers are kept in final fields so observe(false) passes the very objects that
     * observe(true) registered; a method reference written inline at each call could be a new
     * object and would not match the registered one.
     */
    public final Observer<List<IMMessage>> messageObserver = binder::onMessages;
    public final Observer<List<MessageReceipt>> receiptObserver = binder::onMessageReceipts;
    public final Observer<List<RecentContact>> recentContactObserver = binder::onRecentContacts;
    public final Observer<RecentContact> recentContactDeletedObserver = binder::onRecentContact;
    public final Observer<IMMessage> statusObserver = binder::onMessageUpdated;
    public final Observer<AttachmentProgress> progressObserver = binder::onAttachmentProgress;
    public final Observer<RevokeMsgNotification> revokeObserver = binder::onMessageRevoked;
    public final Observer<List<ChatRoomMessage>> chatRoomObserver = binder::onChatRoomMessages;
    public final Observer<List<QChatMessage>> qChatObserver = binder::dispatchQChatMessages;
    public final Observer<List<NimUserInfo>> userInfoObserver = binder::onUserInfos;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering at creation lets events reach the binder before any client binds.
        observe(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Observers are removed before flush, so no SDK callback reaches the binder after it has
        // been flushed.
        observe(false);
        binder.flush();
        super.onDestroy();
    }

    /**
     * One flag both adds and removes all ten observers, so registration and removal cover the same
     * set. Message, receipt, recent-contact, status, attachment-progress and revoke events come
     * from MsgServiceObserve, while chat-room, QChat and user-info events each come from their own
     * service.
     */
    public void observe(boolean register) {
        MsgServiceObserve msg = NIMClient.getService(MsgServiceObserve.class);
        msg.observeReceiveMessage(messageObserver, register);
        msg.observeMessageReceipt(receiptObserver, register);
        msg.observeRecentContact(recentContactObserver, register);
        msg.observeRecentContactDeleted(recentContactDeletedObserver, register);
        msg.observeMsgStatus(statusObserver, register);
        msg.observeAttachmentProgress(progressObserver, register);
        msg.observeRevokeMessage(revokeObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomObserver, register);
        NIMClient.getService(QChatServiceObserver.class).observeReceiveMessage(qChatObserver, register);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoObserver, register);
    }
}
