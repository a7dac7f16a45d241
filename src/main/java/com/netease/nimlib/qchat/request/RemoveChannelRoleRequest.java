/*
 * Copies server, channel and role ids from a remove-channel-role parameter at construction and
 * writes them as three untagged longs in that order. It follows the category variant but carries a
 * channel id in the middle slot and uses a different command id.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.sdk.qchat.param.QChatRemoveChannelRoleParam;

public class RemoveChannelRoleRequest extends Request{
    public final long serverId;
    public final long channelId;
    public final long roleId;

    public RemoveChannelRoleRequest(QChatRemoveChannelRoleParam param) {
        // The values are copied into final long fields here, so later changes to the parameter
        // object do not reach this request.
        this.serverId = param.getServerId();
        this.channelId = param.getChannelId();
        this.roleId = param.getRoleId();
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        // Position carries meaning: the receiver expects serverId first, then channelId, then
        // roleId.
        packet.put(serverId);
        packet.put(channelId);
        packet.put(roleId);

        NimLog.logHeader("************ QChatRemoveChannelRoleRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "serverId = " + serverId);
        NimLog.logProtocol(getServiceId(), getCommandId(), "channelId = " + channelId);
        NimLog.logProtocol(getServiceId(), getCommandId(), "roleId = " + roleId);
        NimLog.logHeader("************ QChatRemoveChannelRoleRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 66;
    }
}
