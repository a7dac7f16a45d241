/*
 * Carries a caller-assembled channel search Property and packs it as the only field under fixed
 * service and command ids, logging it between banner lines.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;

public class SearchChannelRequest extends Request {

    public final Property property;

    public SearchChannelRequest(Property property) {
        this.property = property;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        // Nothing is validated or added here; whatever search criteria the caller put into the
        // Property is what gets sent.
        packet.put(property);

        NimLog.logHeader("************ QChatSearchChannelRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "property", property);
        NimLog.logHeader("************ QChatSearchChannelRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 93;
    }
}
