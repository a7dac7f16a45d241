/*
 * Sends a chat message. toPacket converts the held message into a tagged Property through
 * AuthsParser and packs it as the single field. The message object is kept, so callers can read it
 * back with getMessage.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.qchat.entity.QChatMessageEntity;
import com.netease.nimlib.qchat.protocol.AuthsParser;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;

public class SendMessageRequest extends Request {

    public final QChatMessage message;

    public SendMessageRequest(QChatMessage message) {
        this.message = message;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        // The cast requires the message to be a QChatMessageEntity, since any other QChatMessage
        // implementation fails here with ClassCastException. The conversion runs again on every
        // toPacket call.
        Property messagePacket = AuthsParser.messageToProperty((QChatMessageEntity) message);
        packet.put(messagePacket);

        NimLog.logHeader("************ QChatSendMessageRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "message", messagePacket);
        NimLog.logHeader("************ QChatSendMessageRequest end ****************");
        return packet;
    }

    public QChatMessage getMessage() {
        return message;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 10;
    }
}
