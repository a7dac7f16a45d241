/*
 * Packs the given server ids as one list field and logs them between banners.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.pack.PackHelper;

import java.util.List;

public class ServerMarkReadRequest extends Request {

    /**
     * Held by reference and read only when toPacket runs.
     */
    public final List<Long> serverIds;

    public ServerMarkReadRequest(List<Long> serverIds) {
        this.serverIds = serverIds;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();

        // A null list writes no field at all, which leaves the packet empty rather than holding an
        // empty list. An empty non-null list is still passed to PackHelper.putList.
        if (serverIds != null) {
            PackHelper.putList(packet, serverIds);
        }

        NimLog.logHeader("************ QChatServerMarkReadRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "serverIds", serverIds);
        NimLog.logHeader("************ QChatServerMarkReadRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 25;
    }

    @Override
    public byte getCommandId() {
        return 5;
    }
}
