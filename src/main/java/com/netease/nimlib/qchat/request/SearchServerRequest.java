/*
 * Packs a caller-built server search Property as the only packet field and logs it between begin
 * and end banners.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;

public class SearchServerRequest extends Request {

    public final Property property;

    public SearchServerRequest(Property property) {
        this.property = property;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        // The Property is not copied, so it is packed in whatever state it has when toPacket runs,
        // not the state it had when the request was built.
        packet.put(property);

        NimLog.logHeader("************ QChatSearchServerRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "property", property);
        NimLog.logHeader("************ QChatSearchServerRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 91;
    }
}
