/*
 * Wraps a caller-built Property as one request under fixed service and command ids. toPacket
 * writes that Property as the only packet field and logs it between banner lines.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;

public class AddChannelCategoryMemberRoleRequest extends Request {

    public final Property property;

    public AddChannelCategoryMemberRoleRequest(Property property) {
        this.property = property;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        // The property is written as given, so the caller must fill in its tags and values before
        // toPacket runs.
        packet.put(property);

        NimLog.logHeader("************ QChatAddChannelCategoryMemberRoleRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "property", property);
        NimLog.logHeader("************ QChatAddChannelCategoryMemberRoleRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 87;
    }
}
