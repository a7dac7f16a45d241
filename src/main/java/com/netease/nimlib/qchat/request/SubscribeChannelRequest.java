/*
 * Extends the shared subscribe request with a list of channel targets. toPacket first gets the
 * header packet from SubscribeRequest, then appends one tagged Property per channel, with the
 * server id under tag 1 and the channel id under tag 2.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.push.packet.pack.PackHelper;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeOperateType;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeType;
import com.netease.nimlib.sdk.qchat.model.QChatChannelIdInfo;

import java.util.ArrayList;
import java.util.List;

public class SubscribeChannelRequest extends SubscribeRequest {

    public final List<QChatChannelIdInfo> channelIds;

    public SubscribeChannelRequest(QChatSubscribeType subscribeType,
            QChatSubscribeOperateType operateType, List<QChatChannelIdInfo> channelIds) {
        super(subscribeType.getValue(), operateType);
        this.channelIds = channelIds;
    }

    @Override
    public Pack toPacket() {
        // The begin banner is logged before super.toPacket, so the parent's header log falls
        // between this class's banners.
        NimLog.logHeader("************ QChatSubscribeChannelRequest begin ****************");

        Pack packet = super.toPacket();

        // A null or empty list appends nothing, so the packet then holds only the subscribe
        // header.
        if (channelIds != null && channelIds.size() > 0) {
            List arg = new ArrayList<>(channelIds.size());
            for (QChatChannelIdInfo channelIdInfo : channelIds) {
                Property item = new Property();
                // Null ids are skipped within each item; server 5 with channel 7 becomes {1:5,
                // 2:7}, and server 5 with a null channel becomes {1:5}.
                if (channelIdInfo.getServerId() != null) {
                    item.put(1, channelIdInfo.getServerId().longValue());
                }

                if (channelIdInfo.getChannelId() != null) {
                    item.put(2, channelIdInfo.getChannelId().longValue());
                }

                arg.add(item);
            }

            PackHelper.putList(packet, arg);
        }

        NimLog.logProtocol(getServiceId(), getCommandId(), "channelIds", channelIds);
        NimLog.logHeader("************ QChatSubscribeChannelRequest end ****************");
        return packet;
    }

    public List<QChatChannelIdInfo> getChannelIds() {
        return channelIds;
    }
}
