/*
 * Builds a request from a remove-channel-category-role parameter, copying its server, category and
 * role ids at construction. toPacket writes the three ids as plain longs without tags, so the
 * receiver reads them by position. Each id is then logged on its own line between banners.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.sdk.qchat.param.QChatRemoveChannelCategoryRoleParam;

public class RemoveChannelCategoryRoleRequest extends Request{
    public final long serverId;
    public final long categoryId;
    public final long roleId;

    public RemoveChannelCategoryRoleRequest(QChatRemoveChannelCategoryRoleParam param) {
        this.serverId = param.getServerId();
        this.categoryId = param.getCategoryId();
        this.roleId = param.getRoleId();
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        // The order serverId, categoryId, roleId is the wire layout; swapping these lines changes
        // what the receiving side reads.
        packet.put(serverId);
        packet.put(categoryId);
        packet.put(roleId);

        NimLog.logHeader("************ QChatRemoveChannelCategoryRoleRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "serverId = " + serverId);
        NimLog.logProtocol(getServiceId(), getCommandId(), "categoryId = " + categoryId);
        NimLog.logProtocol(getServiceId(), getCommandId(), "roleId = " + roleId);
        NimLog.logHeader("************ QChatRemoveChannelCategoryRoleRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 84;
    }
}
