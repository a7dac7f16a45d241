/*
 * Base for subscribe requests: it holds the subscribe type and the operation, and it fixes the
 * service and command ids for every subclass. Its toPacket writes a Property with the type under
 * tag 1 and the operation's value under tag 2. Subclasses append their targets after it.
 */
package com.netease.nimlib.qchat.request;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.sdk.qchat.enums.QChatSubscribeOperateType;

public abstract class SubscribeRequest extends Request {

    public final int subscribeType;
    public final QChatSubscribeOperateType operateType;

    public SubscribeRequest(int subscribeType, QChatSubscribeOperateType operateType) {
        this.subscribeType = subscribeType;
        this.operateType = operateType;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 15;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        Property arg = new Property();
        arg.put(1, subscribeType);
        // operateType is dereferenced here, so it must be non-null by the time the packet is
        // built.
        arg.put(2, operateType.getValue());
        packet.put(arg);

        NimLog.logProtocol(getServiceId(), getCommandId(), "subReqProp", arg);
        return packet;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public QChatSubscribeOperateType getOperateType() {
        return operateType;
    }
}
