/*
 * Carries the details of a kick-out notification to SDK callers. fromPacket reads the reason
 * value, client type, custom client type and extension from a QChatPresenter and stores them
 * through the setters, and the interface getters return them unchanged.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.qchat.protocol.notify.QChatPresenter;
import com.netease.nimlib.sdk.qchat.enums.QChatKickOutReason;
import com.netease.nimlib.sdk.qchat.event.QChatKickedOutEvent;

public class KickedOutEventImpl implements QChatKickedOutEvent {

    public int clientType;
    public int customClientType;
    public QChatKickOutReason kickReason;
    public String extension;

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCustomClientType(int customClientType) {
        this.customClientType = customClientType;
    }

    @Override
    public int getClientType() {
        return clientType;
    }

    @Override
    public int getCustomClientType() {
        return customClientType;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public QChatKickOutReason getKickReason() {
        return kickReason;
    }

    @Override
    public String toString() {
        // Lists all four fields for log output.
        return "QChatKickedOutEventImpl{" +
                "clientType=" + clientType +
                ", kickReason=" + kickReason +
                ", extension='" + extension + '\'' +
                ", customClientType=" + customClientType +
                '}';
    }

    public void setKickReason(QChatKickOutReason kickReason) {
        this.kickReason = kickReason;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * Each call builds a new event. The presenter's numeric reason is mapped to the enum by
     * QChatKickOutReason.typeOfValue, and the other three values are copied as they are.
     */
    public static KickedOutEventImpl fromPacket(QChatPresenter qChatPresenter) {
        KickedOutEventImpl event = new KickedOutEventImpl();
        event.setKickReason(QChatKickOutReason.typeOfValue(qChatPresenter.getKickReasonValue()));
        event.setClientType(qChatPresenter.getClientType());
        event.setExtension(qChatPresenter.getExtension());
        event.setCustomClientType(qChatPresenter.getCustomClientType());
        return event;
    }

}
