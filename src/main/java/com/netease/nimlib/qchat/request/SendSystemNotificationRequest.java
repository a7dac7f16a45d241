/*
 * Sends a system notification whose tagged Property comes from one of three constructors: a
 * ready-made Property, one built from a send parameter, or one built from a notification entity.
 * The two static builders map fields to the same tag numbers and write optional fields only when
 * they are present. Each boolean flag becomes 1 or 0. toPacket then writes the Property as the
 * single field and logs it between banners.
 */
package com.netease.nimlib.qchat.request;

import android.text.TextUtils;

import com.netease.nimlib.biz.request.Request;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.push.packet.marshal.Property;
import com.netease.nimlib.push.packet.pack.Pack;
import com.netease.nimlib.sdk.qchat.enums.QChatSystemMessageToType;
import com.netease.nimlib.sdk.qchat.enums.QChatSystemNotificationType;
import com.netease.nimlib.sdk.qchat.param.QChatSendSystemNotificationParam;
import com.netease.nimlib.qchat.entity.QChatSystemNotificationEntity;
import com.netease.nimlib.session.MapJsonUtil;

import java.util.List;

import org.json.JSONArray;

public class SendSystemNotificationRequest extends Request {

    /**
     * Set once by whichever constructor runs; every toPacket call packs this same object.
     */
    public final Property property;

    public SendSystemNotificationRequest(Property property) {
        this.property = property;
    }

    @Override
    public Pack toPacket() {
        Pack packet = new Pack();
        packet.put(property);

        NimLog.logHeader("************ QChatSendSystemNotificationRequest begin ****************");
        NimLog.logProtocol(getServiceId(), getCommandId(), "property", property);
        NimLog.logHeader("************ QChatSendSystemNotificationRequest end ****************");
        return packet;
    }

    @Override
    public byte getServiceId() {
        return 24;
    }

    @Override
    public byte getCommandId() {
        return 13;
    }

    /**
     * The tags are built right away, so later changes to the parameter are not reflected in the
     * packet.
     */
    public SendSystemNotificationRequest(QChatSendSystemNotificationParam param) {
        this.property = buildNotificationPacket(param);
    }

    public SendSystemNotificationRequest(QChatSystemNotificationEntity systemNotificationEntity) {
        this.property = buildSystemMessagePacket(systemNotificationEntity);
    }

    public static Property buildNotificationPacket(QChatSendSystemNotificationParam param) {
        Property arg = new Property();

        // A null parameter yields an empty Property rather than an exception.
        if (param == null) {
            return arg;
        }

        // The to-type and server id are unboxed, so both must be non-null; for a non-null
        // parameter, tags 1 and 2 are always present.
        arg.put(1, param.getToType().intValue());
        arg.put(2, param.getServerId().longValue());

        if (param.getChannelId() != null) {
            arg.put(3, param.getChannelId().longValue());
        }

        List<String> toAccids = param.getToAccids();

        // Recipient ids go out as one JSON array string, and only when at least one id is given.
        if (toAccids != null && toAccids.size() > 0) {
            arg.put(4, new JSONArray(toAccids).toString());
        }

        arg.put(11, param.getType().getValue());
        arg.put(12, param.getUuid());

        String body = param.getBody();
        // TextUtils.isEmpty treats null and the empty string alike, so an empty body is left out
        // instead of being sent as blank.
        if (!TextUtils.isEmpty(body)) {
            arg.put(14, body);
        }

        String attach = param.getAttach();
        if (!TextUtils.isEmpty(attach)) {
            arg.put(15, attach);
        }

        // The extension map is serialized to JSON text before it is packed.
        if (param.getExtension() != null) {
            arg.put(16, MapJsonUtil.toJson(param.getExtension()));
        }

        Integer status = param.getStatus();

        if (status != null) {
            arg.put(18, status.intValue());
        }

        String pushPayload = MapJsonUtil.toJson(param.getPushPayload());
        if (!TextUtils.isEmpty(pushPayload)) {
            arg.put(19, pushPayload);
        }

        String pushContent = param.getPushContent();
        if (!TextUtils.isEmpty(pushContent)) {
            arg.put(20, pushContent);
        }

        // The persist flag under tag 100 is written only when recipients are named, using the same
        // non-empty check as tag 4.
        if (toAccids != null && toAccids.size() > 0) {
            arg.put(100, param.isPersistEnable() ? 1 : 0);
        }

        // Each boolean is encoded as an int, true as 1 and false as 0, and these four flags are
        // written in every case.
        arg.put(101, param.isPushEnable() ? 1 : 0);
        arg.put(102, param.isNeedBadge() ? 1 : 0);
        arg.put(103, param.isNeedPushNick() ? 1 : 0);
        arg.put(104, param.isRouteEnable() ? 1 : 0);

        if (!TextUtils.isEmpty(param.getEnv())) {
            arg.put(21, param.getEnv());
        }

        return arg;
    }

    public static Property buildSystemMessagePacket(QChatSystemNotificationEntity systemMessage) {
        Property arg = new Property();

        if (systemMessage == null) {
            return arg;
        }

        // Enum fields are written as their numeric value and skipped when null, so tags 1 and 11
        // may be absent here.
        QChatSystemMessageToType toType = systemMessage.getToType();
        if (toType != null) {
            arg.put(1, toType.getValue());
        }
        // Server and channel ids are written without a null check, whereas the parameter builder
        // skips a null channel id.
        arg.put(2, systemMessage.getServerId());
        arg.put(3, systemMessage.getChannelId());

        List<String> toAccids = systemMessage.getToAccids();
        if (toAccids != null && toAccids.size() > 0) {
            arg.put(4, new JSONArray(toAccids).toString());
        }

        QChatSystemNotificationType type = systemMessage.getType();
        if (type != null) {
            arg.put(11, type.getValue());
        }
        arg.put(12, systemMessage.getMsgIdClient());
        String body = systemMessage.getBody();
        if (!TextUtils.isEmpty(body)) {
            arg.put(14, body);
        }

        String attach = systemMessage.getAttach();
        if (!TextUtils.isEmpty(attach)) {
            arg.put(15, attach);
        }

        if (systemMessage.getExtension() != null) {
            // The extension is written as the entity returns it, with no JSON conversion step.
            arg.put(16, systemMessage.getExtension());
        }

        // Tag 17 carries the sent flag, which only this builder writes.
        arg.put(17, systemMessage.isSent() ? 1 : 0);
        arg.put(18, systemMessage.getStatus());

        String pushPayload = systemMessage.getPushPayload();
        if (!TextUtils.isEmpty(pushPayload)) {
            arg.put(19, pushPayload);
        }

        String pushContent = systemMessage.getPushContent();
        if (!TextUtils.isEmpty(pushContent)) {
            arg.put(20, pushContent);
        }

        if (toAccids != null && toAccids.size() > 0) {
            arg.put(100, systemMessage.isPersistEnable() ? 1 : 0);
        }

        arg.put(101, systemMessage.isPushEnable() ? 1 : 0);
        arg.put(102, systemMessage.isNeedBadge() ? 1 : 0);
        arg.put(103, systemMessage.isNeedPushNick() ? 1 : 0);
        arg.put(104, systemMessage.isRouteEnable() ? 1 : 0);

        if (!TextUtils.isEmpty(systemMessage.getEnv())) {
            arg.put(21, systemMessage.getEnv());
        }

        return arg;
    }
}
