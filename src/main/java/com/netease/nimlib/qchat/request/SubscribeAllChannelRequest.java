/*
 * Packs a subscription type followed by a list of server ids. The enum is converted to its int
 * value at construction. toPacket writes that int first and then, when the list is non-null, the
 * server ids as a list.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.pack.PackHelper;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeType;

import java.util.List;

public class SubscribeAllChannelRequest extends Request {

    public final int type;
    public final List<Long> serverIds;

    public SubscribeAllChannelRequest(QChatSubscribeType type, List<Long> serverIds) {
        // Calling getValue here means a null type throws at construction, not when the packet is
        // built.
        this.type = type.getValue();
        this.serverIds = serverIds;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        packet.put(type);
        // Without a list, the packet holds only the type int.
        if (serverIds != null) {
            PackHelper.putList(packet, serverIds);
        }

        NimLog.logHeader("************ QChatSubscribeAllChannelRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "type = " + type);
        NimLog.logProtocol(getServiceId(), getCommandId(), "serverIds", serverIds);
        NimLog.logHeader("************ QChatSubscribeAllChannelRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 25;
    }

    @Override
    public byte getCommandId() {
        return 7;
    }

    public int getType() {
        return type;
    }
}
