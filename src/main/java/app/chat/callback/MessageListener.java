/*
 * Subclasses fill in the empty hooks; the MessageListener2 callbacks here do nothing. Avatar taps
 * go to onUserClick, history pages to onHistoryLoaded, and text to onSendMessage only when canSend
 * allows it. Menu actions, row actions and closing a panel go to the presenter when one is set.
 * Message updates and upload progress go to the ChatInputController once attachInput has run.
 */
package app.chat.callback;

import app.chat.callback.presenter.ChatPresenter;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.List;
import java.util.Observable;

/**
 * The chat-room screen's ChatHost: it listens to one room (sessionId) and turns the list's and the
 * input bar's actions into the room's hooks (onUserClick, onSendMessage, onHistoryLoaded) and the
 * presenter's calls.
 */
public abstract class MessageListener implements ChatHost {

    public final String sessionId;
    public final ChatPresenter presenter;
    public ChatInputController input;

    public MessageListener(String sessionId, ChatPresenter presenter) {
        this.sessionId = sessionId;
        this.presenter = presenter;
    }

    public void attachInput(ChatInputController input) {
        // Until this is called, onMessageUpdated and onAttachmentProgress are dropped.
        this.input = input;
    }

    public void onUserClick(MessageWrapperAdapter wrapper) {
    }

    public boolean canSend() {
        // Without a presenter, sending is allowed.
        return presenter == null || presenter.canSend();
    }

    public void onSendMessage(String content, boolean top) {
    }

    public void onHistoryLoaded(List<IMMessage> messages) {
    }

    public void onFileReceived(File file, boolean download) {
    }

    @Override
    public String getSessionId() {
        // The room id given at construction.
        return sessionId;
    }

    @Override
    public void onAvatarClick(MessageWrapperAdapter message) {
        onUserClick(message);
    }

    @Override
    public void onMessagesAppended(List<IMMessage> messages) {
        onHistoryLoaded(messages);
    }

    @Override
    public void sendText(String text, boolean top) {
        // When canSend is false, the text is dropped and no hook is called.
        if (canSend()) {
            onSendMessage(text, top);
        }
    }

    @Override
    public void onAction(String action) {
        if (presenter != null) {
            // With a null presenter, menu actions are ignored.
            presenter.onMenuAction(action);
        }
    }

    @Override
    public void onAction(String action, IMMessageWrapper message) {
        if (presenter != null) {
            presenter.onMessageClick(action, message);
        }
    }

    @Override
    public void closePanel(boolean keyboard) {
        // The keyboard flag is not used; the presenter only refreshes the input bar.
        if (presenter != null) {
            presenter.refreshInputBar();
        }
    }

    @Override
    public void onMessageUpdated(IMMessage message) {
        if (input != null) {
            input.refreshMessage(message);
        }
    }

    @Override
    public void onAttachmentProgress(AttachmentProgress progress) {
        if (input != null) {
            input.onProgress(progress);
        }
    }

    /**
     * These listener callbacks are empty, so a subclass has to override them to react to received
     * messages, contacts, receipts or refreshes.
     */
    @Override
    public void onReceiveMessage(IMessageWrapper msg) {
    }

    @Override
    public void onWrapperChanged(IMessageWrapper wrapper) {
    }

    @Override
    public void onRecentContactChanged(RecentContact contact) {
    }

    @Override
    public void onRecentContactsLoaded(List<RecentContact> recentContacts) {
    }

    @Override
    public void onReceiptsReceived(List<MessageReceipt> messageReceipts) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
