/*
 * Holds a multi-spot notify type and the other QChatClient it concerns, both final and set once by
 * the constructor. toString defers to Object's version, so it prints the class name and identity
 * hash rather than these fields.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.enums.QChatMultiSpotNotifyType;
import com.netease.nimlib.sdk.qchat.event.QChatMultiSpotLoginEvent;
import com.netease.nimlib.sdk.qchat.model.QChatClient;

public class MultiSpotLoginEvent implements QChatMultiSpotLoginEvent {

    public final QChatMultiSpotNotifyType notifyType;
    public final QChatClient otherClient;

    public MultiSpotLoginEvent(QChatMultiSpotNotifyType notifyType, QChatClient otherClient) {
        this.notifyType = notifyType;
        this.otherClient = otherClient;
    }

    @Override
    public QChatMultiSpotNotifyType getNotifyType() {
        return notifyType;
    }

    @Override
    public QChatClient getOtherClient() {
        return otherClient;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
