/*
 * Adds a list of server targets to the subscribe header built by SubscribeRequest. Each server id
 * becomes its own Property with the id under tag 1, and the list is appended after the header.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.pack.PackHelper;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeOperateType;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeType;

import java.util.ArrayList;
import java.util.List;

public class SubscribeServerRequest extends SubscribeRequest {

    public final List<Long> serverIds;

    public SubscribeServerRequest(QChatSubscribeType subscribeType,
            QChatSubscribeOperateType operateType, List<Long> serverIds) {
        super(subscribeType.getValue(), operateType);
        this.serverIds = serverIds;
    }

    @Override
    public Pack toPacket() {
        NimLog.logHeader("************ QChatSubscribeServerRequest begin ****************");

        // The parent's header Property must come first, so the list is appended to the packet the
        // parent returns.
        Pack packet = super.toPacket();

        if (serverIds != null && serverIds.size() > 0) {
            List arg = new ArrayList<>(serverIds.size());
            for (Long serverId : serverIds) {
                Property item = new Property();
                // A null entry still yields an empty Property, so list positions are kept: [3,
                // null] packs as [{1:3}, {}].
                if (serverId != null) {
                    item.put(1, serverId.longValue());
                }

                arg.add(item);
            }

            PackHelper.putList(packet, arg);
        }

        NimLog.logProtocol(getServiceId(), getCommandId(), "serverIds", serverIds);
        NimLog.logHeader("************ QChatSubscribeServerRequest end ****************");
        return packet;
    }

    public List<Long> getServerIds() {
        return serverIds;
    }
}
