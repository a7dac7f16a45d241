/*
 * Turns a remove-member-role parameter into a tagged Property in the constructor and sends it as
 * the packet's single field. Tag 1 holds the server id, tag 3 the account id and tag 4 the channel
 * id.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.sdk.qchat.param.QChatRemoveMemberRoleParam;

public class RemoveMemberRoleRequest extends Request{
    public final Property property = new Property();

    public RemoveMemberRoleRequest(QChatRemoveMemberRoleParam param) {
        // Server and channel ids are unboxed with longValue, so both must be non-null or
        // construction throws NullPointerException.
        property.put(1, param.getServerId().longValue());
        property.put(3, param.getAccid());
        property.put(4, param.getChannelId().longValue());
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        packet.put(property);

        NimLog.logHeader("************ QChatRemoveMemberRoleRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "property", property);
        NimLog.logHeader("************ QChatRemoveMemberRoleRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 70;
    }
}
