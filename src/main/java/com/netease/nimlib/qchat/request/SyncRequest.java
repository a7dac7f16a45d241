/*
 * Wraps a caller-built sync Property and packs it as the single field under fixed service and
 * command ids.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;

public class SyncRequest extends Request {

    /**
     * This field is not final, so it can be replaced after construction; toPacket reads whatever
     * it holds at call time.
     */
    public Property property;

    public SyncRequest(Property property) {
        this.property = property;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 19;
    }

    @Override
    public Pack toPacket() {
        // The Property is logged before it is packed, and the packet holds only that Property.
        NimLog.logHeader("************ QChatSyncRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "property", property);
        NimLog.logHeader("************ QChatSyncRequest end ****************");

        return new Pack().put(property);
    }
}
