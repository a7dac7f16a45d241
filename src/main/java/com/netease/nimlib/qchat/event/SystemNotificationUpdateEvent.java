/*
 * Pairs a QChatSystemNotification with its QChatMsgUpdateInfo for
 * QChatSystemNotificationUpdateEvent listeners. The constructor takes the update info first and
 * the notification second. The getters return exactly what was stored, and the public fields may
 * also be reassigned directly.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.event.QChatSystemNotificationUpdateEvent;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateInfo;
import com.netease.nimlib.sdk.qchat.model.QChatSystemNotification;

public class SystemNotificationUpdateEvent implements QChatSystemNotificationUpdateEvent {

    public QChatMsgUpdateInfo msgUpdateInfo;
    public QChatSystemNotification systemNotification;

    public SystemNotificationUpdateEvent(QChatMsgUpdateInfo msgUpdateInfo, QChatSystemNotification systemNotification) {
        this.msgUpdateInfo = msgUpdateInfo;
        this.systemNotification = systemNotification;
    }

    @Override
    public QChatMsgUpdateInfo getMsgUpdateInfo() {
        return msgUpdateInfo;
    }

    @Override
    public QChatSystemNotification getSystemNotification() {
        return systemNotification;
    }

}
