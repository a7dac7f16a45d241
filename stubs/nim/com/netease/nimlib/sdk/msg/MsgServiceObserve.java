// Stand-in for the NetEase IM SDK: what MsgService pushes to this client.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

/**
 * Holds one static observer list for each kind of event, shared by every instance and filled by
 * MsgService. Each observe method hands its observer and flag to the matching list, except revoke,
 * where this stub ignores the observer that the SDK would call.
 */
public class MsgServiceObserve {
    static final ObserverList<List<IMMessage>> RECEIVE = new ObserverList<>();
    static final ObserverList<List<RecentContact>> RECENT = new ObserverList<>();
    static final ObserverList<RecentContact> RECENT_DELETED = new ObserverList<>();
    static final ObserverList<AttachmentProgress> PROGRESS = new ObserverList<>();
    static final ObserverList<List<MessageReceipt>> RECEIPT = new ObserverList<>();
    static final ObserverList<IMMessage> STATUS = new ObserverList<>();
    static final ObserverList<CustomNotification> NOTIFICATION = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        RECEIVE.register(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        RECENT.register(observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        RECENT_DELETED.register(observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        PROGRESS.register(observer, register);
    }

    /**
     * Nothing here takes a message back, so none is ever heard of.
     */
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        RECEIPT.register(observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        STATUS.register(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NOTIFICATION.register(observer, register);
    }
}
