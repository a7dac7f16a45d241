/*
 * Listener contract for chat list events: a session id, arrival and change of wrapped messages,
 * recent-contact updates, read receipts and refresh. It extends java.util.Observer, so
 * implementers also receive update calls from any Observable they are registered with.
 */
package app.chat.callback;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Observer;

public interface MessageListener2 extends Observer {
    String getSessionId();

    void onReceiveMessage(IMessageWrapper msg);

    void onWrapperChanged(IMessageWrapper wrapper);

    void onRecentContactChanged(RecentContact contact);

    void onRecentContactsLoaded(List<RecentContact> recentContacts);

    /**
     * 收到消息回执
     *
     * @param messageReceipts 消息回执
     */
    void onReceiptsReceived(List<MessageReceipt> messageReceipts);

    void onRefresh();

}
