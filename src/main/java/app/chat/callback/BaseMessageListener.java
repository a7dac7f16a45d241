/*
 * Base ChatHost implementation that forwards a few chat events to an attached list panel and
 * leaves the rest as empty bodies for subclasses to override. The panel is supplied after
 * construction through setPresenter. Until then, each forwarding method checks for null and drops
 * the event. Added and updated messages both refresh that single message in the panel. Attachment
 * progress and read receipts are passed through unchanged. A status change turns auto-scroll back
 * on.
 */
package app.chat.callback;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.chat.callback.presenter.ChatPresenter;

import java.io.File;
import java.util.List;
import java.util.Observable;

public abstract class BaseMessageListener implements ChatHost {
    /**
     * Panel that receives the forwarded events. It is null until setPresenter is called, and a
     * later call replaces it.
     */
    public BaseMessageListPanel presenter;
    /**
     * Source of the session id returned by getSessionId.
     */
    public Long accountId;
    public ChatPresenter cache;

    public BaseMessageListener(Long targetId, Long accountId, ChatPresenter cache) {
        this.accountId = accountId;
        this.cache = cache;
    }

    public void setPresenter(BaseMessageListPanel presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onClear() {

    }

    @Override
    public void onStatusChanged(boolean detachedFromWindow) {
        if (presenter != null) {
            // Auto-scroll is re-enabled whatever the value of detachedFromWindow.
            presenter.setAutoScroll(true);
        }
    }

    @Override
    public void onMessageUpdated(IMMessage msg) {
        if (presenter != null) {
            // Added messages take the same refresh path as updates, so the panel decides whether
            // the message is new.
            presenter.refreshMessage(msg);
        }
    }

    @Override
    public String getSessionId() {
        // A null accountId yields the text "null", since String.valueOf formats a null reference
        // that way.
        return String.valueOf(accountId);
    }

    @Override
    public void onStateChanged(String path, boolean finish) {

    }

    @Override
    public void onFileProgress(File file, long offset) {

    }

    @Override
    public void onAttachmentProgress(AttachmentProgress progress) {
        if (presenter != null) {
            presenter.onProgress(progress);
        }
    }

    @Override
    public void onMessageAdded(IMMessage msg) {
        if (presenter != null) {
            presenter.refreshMessage(msg);
        }
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onReceiveMessage(IMessageWrapper msg) {

    }

    @Override
    public void onWrapperChanged(IMessageWrapper wrapper) {

    }

    @Override
    public void onAdapterChanged(MessageWrapperAdapter adapter) {

    }

    @Override
    public void onRecentContactChanged(RecentContact contact) {

    }

    @Override
    public void onReceiptsReceived(List<MessageReceipt> receipts) {
        if (presenter != null) {
            presenter.notifyReceipts(receipts);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRecentContactsLoaded(List<RecentContact> recentContacts) {

    }

    @Override
    public void update(Observable o, Object arg) {

    }

}
