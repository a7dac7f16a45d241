/*
 * Holds one channel message as a mutable bean and exposes it through the public message interface.
 * It is filled either from outgoing send parameters or from a decoded server packet.
 * copyFromSendParam and copyFromPacket are the two entry points that populate an instance. Both
 * set the message type before the attachment string, since this class's setAttach parses with the
 * current msgTypeValue. Extension and push payload are kept as JSON strings and turned into maps
 * only when read, while the reply and thread references, kept consistent by setMessageThread and
 * isRootThread, link a message to the one it answers and to its thread root.
 */
package com.netease.nimlib.qchat.entity;

import android.text.TextUtils;

import com.netease.nimlib.SdkContext;
import com.netease.nimlib.push.packet.property.PropertyMap;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.qchat.enums.QChatNotifyReason;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMessageAntiSpamOption;
import com.netease.nimlib.sdk.qchat.model.QChatMessageAntiSpamResult;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;
import com.netease.nimlib.sdk.qchat.model.QChatMessageRefer;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateContent;
import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateInfo;
import com.netease.nimlib.sdk.qchat.param.QChatSendMessageParam;
import com.netease.nimlib.session.AttachmentParserRegistry;
import com.netease.nimlib.session.MessageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The flags historyEnable, pushEnable, needBadge, needPushNick and routeEnable start as true, so a
 * packet that omits their keys leaves them enabled.
 */
public class QChatMessageImpl implements QChatMessageInternal {

    /**
     * 服务器消息ID	i64
     */
    public long msgIdServer;
    /**
     * uuid	string	客户端生成，本地消息标记
     */
    public String uuid;
    /**
     * qchat服务器ID	i64
     */
    public long qChatServerId;
    /**
     * qchat频道ID	i64	消息发到这个频道
     */
    public long qChatChannelId;
    /**
     * 发送方账号	string	发送消息的用户accid
     */
    public String fromAccount;
    /**
     * 发送方客户端类型	i32	发送消息时的客户端类型
     */
    public int fromClientType;
    /**
     * 发送方设备id	string	发送消息时的设备id
     */
    public String fromDeviceId;
    /**
     * 发送方昵称	string	发送消息时的用户昵称
     */
    public String fromNick;

    /**
     * 服务器时间	i64	服务器时间
     */
    public long time;

    /**
     * 服务器时间	i64	消息更新时间
     */
    public long updateTime;

    /**
     * 消息类型	i32	具体参照MsgTypeEnum
     */
    public int msgTypeValue;

    /**
     * 消息内容	string	消息内容
     */
    public String content;

    /**
     * 附件内容	string	附件内容
     */
    public String attach;

    /**
     * 拓展字段	string	拓展字段
     */
    public String remoteExtensionJson;

    /**
     * 消息@人员列表 string	消息@人员列表
     */
    public ArrayList<String> mentionedAccidList;

    /**
     * 是否@全体成员 bool 默认false，@全体成员时为true
     */
    public boolean mentionedAll;

    /**
     * 是否允许拉取历史消息	bool	默认允许拉取历史消息
     */
    public boolean historyEnable = true;

    /**
     * 是否需要推送 bool	是否需要推送
     */
    public boolean pushEnable = true;

    /**
     * 是否需要推送角标 bool	是否需要推送角标
     */
    public boolean needBadge = true;

    /**
     * 是否需要推送昵称 bool	是否需要推送昵称
     */
    public boolean needPushNick = true;

    /**
     * 推送文案	string	推送文案
     */
    public String pushContent;

    /**
     * 推送自定义payload	string	第三方推送自定义payload
     */
    public String pushPayloadJson;


    /**
     * 通知原因 i32 服务器补充的信息，标注消息@变动原因:QChatNotifyReason
     */
    public QChatNotifyReason notifyReason;

    /**
     * 路由环境
     */
    public String env;

    /**
     * 消息回调扩展
     */
    public String callbackExtension;

    /**
     * 消息回复信息
     */
    public QChatMessageRefer replyRefer;

    /**
     * 消息分发信息，只能回复根消息
     */
    public QChatMessageRefer threadRefer;

    /**
     * 是否进行动态路由流程 bool 默认true，标记消息是否需要路由
     */
    public boolean routeEnable = true;

    /**
     * 反垃圾请求体
     */
    public QChatMessageAntiSpamOption antiSpamOption;

    /**
     * 反垃圾结果 bool	结果
     */
    public QChatMessageAntiSpamResult antiSpamResult;


    /**
     * 消息更新内容
     */
    public QChatMsgUpdateContent updateContent;

    /**
     * 消息更新操作者 相关信息
     */
    public QChatMsgUpdateInfo updateOperatorInfo;

    /**
     * 子消息类型
     */
    public Integer subType;

    /***
     * 服务端消息状态
     */
    public int serverStatus;

    /**
     * 未发的消息是否是已发送和待发的
     */
    public MsgStatusEnum sendMsgStatus;

    /**
     * 附件状态
     */
    public AttachStatusEnum attachStatus;

    /**
     * 消息附件
     */
    public MsgAttachment attachment;

    /**
     * Whether the message was sent again; copyFromPacket fills it from packet key 15, where any
     * nonzero integer means true.
     */
    public boolean resend;

    public void setQChatChannelId(long qChatChannelId) {
        this.qChatChannelId = qChatChannelId;
    }

    public void setQChatServerId(long qChatServerId) {
        this.qChatServerId = qChatServerId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAttach(String attach) {
        this.attach = attach;
        // A null or empty string skips parsing and leaves any previously set attachment in place,
        // so clearing attach does not clear attachment.
        if (!TextUtils.isEmpty(attach)) {
            // Parsing depends on msgTypeValue, so the type must already be set; copyFromPacket
            // assigns the type from key 9 before calling this with key 11.
            this.attachment = AttachmentParserRegistry.getInstance().parse(msgTypeValue, attach);
        }
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setMentionedAll(boolean mentionedAll) {
        this.mentionedAll = mentionedAll;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    @Override
    public QChatMessageAntiSpamOption getAntiSpamOption() {
        return antiSpamOption;
    }

    @Override
    public QChatMessageAntiSpamResult getAntiSpamResult() {
        return antiSpamResult;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        // A status never set reads as the default enum value instead of null; copyFromPacket also
        // assigns def explicitly.
        return attachStatus == null ? AttachStatusEnum.def : attachStatus;
    }

    @Override
    public String getAttachStr() {
        // Uses the non-custom form: the raw attach string if present, else the attachment
        // serialized with toJson(false).
        return toAttachJson(false);
    }

    @Override
    public MsgAttachment getAttachment() {
        return this.attachment;
    }

    @Override
    public String getCallbackExtension() {
        return callbackExtension;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getEnv() {
        return env;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public int getFromClientType() {
        return fromClientType;
    }

    @Override
    public String getFromDeviceId() {
        return fromDeviceId;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public List<String> getMentionedAccidList() {
        // Returns the internal list itself, so a caller that changes it changes this message's
        // mentions.
        return mentionedAccidList;
    }

    @Override
    public long getMsgIdServer() {
        return msgIdServer;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        // Converts the stored integer to the enum through MessageHelper on each call; the integer
        // is what packets and setMsgTypeValue write.
        return MessageHelper.getMsgType(this.msgTypeValue);
    }

    @Override
    public QChatNotifyReason getNotifyReason() {
        return notifyReason;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public Map<String, Object> getPushPayload() {
        // The payload is stored as JSON text and converted to a map on every read; setPushPayload
        // writes the text.
        return MessageHelper.jsonToMap(pushPayloadJson);
    }

    @Override
    public long getQChatChannelId() {
        return this.qChatChannelId;
    }

    @Override
    public long getQChatServerId() {
        return this.qChatServerId;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        // Same JSON-text storage as the push payload; setRemoteExtension and packet key 12 write
        // the text.
        return MessageHelper.jsonToMap(remoteExtensionJson);
    }

    @Override
    public QChatMessageRefer getReplyRefer() {
        return replyRefer;
    }

    @Override
    public MsgStatusEnum getSendMsgStatus() {
        // Stays null until set, because neither copy method assigns it.
        return sendMsgStatus;
    }

    @Override
    public int getServerStatus() {
        return serverStatus;
    }

    @Override
    public Integer getSubType() {
        return this.subType;
    }

    @Override
    public QChatMessageRefer getThreadRefer() {
        return threadRefer;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public QChatMsgUpdateContent getUpdateContent() {
        return updateContent;
    }

    @Override
    public QChatMsgUpdateInfo getUpdateOperatorInfo() {
        return updateOperatorInfo;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * With updateCustom true and an attachment present, the attachment's own toJson(true) is
     * returned. Otherwise the raw attach string wins, and only when it is null does the parsed
     * attachment serialize with toJson(false). When both are null, the result is null.
     */
    public String toAttachJson(boolean updateCustom) {
        if (updateCustom) {
            if (attachment != null) {
                return attachment.toJson(true);
            }
        }
        String attachJson = attach;
        if (attachJson == null) {
            attachJson = attachment == null ? null : attachment.toJson(false);
        }
        return attachJson;
    }

    @Override
    public boolean isHistoryEnable() {
        return historyEnable;
    }

    @Override
    public boolean isMentionedAll() {
        return mentionedAll;
    }

    @Override
    public boolean isNeedBadge() {
        return needBadge;
    }

    @Override
    public boolean isNeedPushNick() {
        return needPushNick;
    }

    @Override
    public boolean isPushEnable() {
        return pushEnable;
    }

    @Override
    public boolean isResend() {
        return resend;
    }

    @Override
    public boolean isRootThread() {
        // A message with no thread reference counts as a root.
        if (threadRefer == null) {
            return true;
        }
        // A thread reference with a server id of 0 or below is treated like none, so the message
        // is still a root; an id of 42 makes it a thread reply.
        return threadRefer.getMsgIdServer() <= 0;
    }

    @Override
    public boolean isRouteEnable() {
        return routeEnable;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setEnv(String env) {
        this.env = env;
    }

    @Override
    public void setMessageThread(QChatMessage message) {
        // Only this implementation is accepted; any other QChatMessage, and null, is ignored and
        // both references stay unchanged.
        if (!(message instanceof QChatMessageImpl)) {
            return;
        }
        QChatMessageImpl internal = (QChatMessageImpl) message;
        // The reply reference always points at the message being answered, copying its sender,
        // time, server id and uuid.
        this.replyRefer = new QChatMessageRefer(internal.getFromAccount(), internal.getTime(), internal.getMsgIdServer(), internal.getUuid());
        // Keeps every reply anchored at the thread root. If A is a root and B answers A, B's
        // thread is A. When C answers B, B is not a root, so C copies B's thread reference and
        // also points at A.
        if (internal.isRootThread()) {
            this.threadRefer = new QChatMessageRefer(internal.getFromAccount(), internal.getTime(), internal.getMsgIdServer(), internal.getUuid());
        } else {
            QChatMessageRefer qChatMessageRefer = internal.getThreadRefer();
            // A new reference is built from the other message's thread fields instead of sharing
            // its object.
            this.threadRefer = new QChatMessageRefer(qChatMessageRefer.getFromAccount(), qChatMessageRefer.getTime(), qChatMessageRefer.getMsgIdServer(), qChatMessageRefer.getUuid());
        }
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        // Stored as JSON text; getRemoteExtension converts it back on read.
        this.remoteExtensionJson = MessageHelper.mapToJson(remoteExtension);
    }

    @Override
    public void setSendMsgStatus(MsgStatusEnum sendMsgStatus) {
        this.sendMsgStatus = sendMsgStatus;
    }

    @Override
    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    @Override
    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public void setMsgTypeValue(int msgType) {
        this.msgTypeValue = msgType;
    }

    public void setPushContent(String content) {
        this.pushContent = content;
    }

    /**
     * Scans the mention list for the logged-in account from SdkContext. A null list or no match
     * gives false, and the first match ends the loop.
     */
    public boolean isSelfMentioned() {
        boolean isSelf = false;
        List<String> mentionedAccidList = getMentionedAccidList();
        if (mentionedAccidList != null) {
            for (String accid : mentionedAccidList) {
                if (TextUtils.equals(accid, SdkContext.getAccount())) {
                    isSelf = true;
                    break;
                }
            }
        }
        return isSelf;
    }

    public void setHistoryEnable(boolean historyEnable) {
        this.historyEnable = historyEnable;
    }

    public void setPushPayload(Map<String, Object> customPayload) {
        this.pushPayloadJson = MessageHelper.mapToJson(customPayload);
    }

    public boolean isMentioned() {
        // True when this account is named in the list or everyone is mentioned.
        return isSelfMentioned() || isMentionedAll();
    }

    public void setMentionedAccidList(List<String> mentionedAccidList) {
        // Null sets the list to null instead of leaving it empty.
        if (mentionedAccidList == null) {
            this.mentionedAccidList = null;
            return;
        }
        // Otherwise the entries are copied into this object's own list, which is reused if it
        // exists, so later changes to the caller's list do not show here; duplicates are kept.
        if (this.mentionedAccidList == null) {
            this.mentionedAccidList = new ArrayList<>();
        }
        this.mentionedAccidList.clear();
        this.mentionedAccidList.addAll(mentionedAccidList);
    }

    public void setNeedPushNick(boolean needPushNick) {
        this.needPushNick = needPushNick;
    }

    /**
     * Copies an outgoing send request onto a message entity; a null source or target does nothing.
     * The type is set before setAttach so the attachment parses with the right type.
     */
    public static void copyFromSendParam(QChatSendMessageParam from, QChatMessageEntity to) {
        if (from == null || to == null) {
            return;
        }
        to.setUuid(from.getUuid());
        to.setQChatServerId(from.getServerId());
        to.setQChatChannelId(from.getChannelId());
        to.setMsgTypeValue(from.getType().getValue());
        to.setAttach(from.getAttach());
        to.setContent(from.getBody());
        to.setRemoteExtension(from.getExtension());
        to.setPushContent(from.getPushContent());
        to.setPushPayload(from.getPushPayload());
        to.setMentionedAccidList(from.getMentionedAccidList());
        to.setMentionedAll(from.isMentionedAll());
        to.setHistoryEnable(from.isHistoryEnable());
        to.setPushEnable(from.isPushEnable());
        to.setNeedBadge(from.isNeedBadge());
        to.setNeedPushNick(from.isNeedPushNick());
        to.setRouteEnable(from.isRouteEnable());
        Integer serverStatus = from.getServerStatus();
        // An unset server status in the request becomes 0.
        to.setServerStatus(serverStatus == null ? 0 : serverStatus);
        to.setAntiSpamOption(from.getAntiSpamOption());
        to.setEnv(from.getEnv());
        to.setSubType(from.getSubType());
    }

    public void setNeedBadge(boolean needBadge) {
        this.needBadge = needBadge;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public void setRouteEnable(boolean routeEnable) {
        this.routeEnable = routeEnable;
    }

    public void setAntiSpamOption(QChatMessageAntiSpamOption option) {
        this.antiSpamOption = option;
    }

    public void setAntiSpamResult(QChatMessageAntiSpamResult antiSpamResult) {
        this.antiSpamResult = antiSpamResult;
    }

    public void setUpdateContent(QChatMsgUpdateContent updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateOperatorInfo(QChatMsgUpdateInfo updateOperatorInfo) {
        this.updateOperatorInfo = updateOperatorInfo;
    }

    public String getPushPayloadJson() {
        return pushPayloadJson;
    }

    /**
     * Decodes a server message packet into an entity. Keys 1 to 20 are read in a fixed sequence
     * through the running index, so reordering those lines shifts every later field. For example,
     * 1 is the server id, 3 the sender, 9 the type, 11 the attach, 14 the server message id, 19
     * the mention list and 20 mention-all. The casts require the entity to be a QChatMessageImpl
     * at runtime, otherwise a ClassCastException is thrown.
     */
    public static void copyFromPacket(PropertyMap packet, QChatMessageEntity to) {
        if (packet == null || to == null) {
            return;
        }
        // Each post-increment moves the counter to the next key, starting at 1.
        int index = 1;
        ((QChatMessageImpl) to).qChatServerId = packet.getLong(index++);
        ((QChatMessageImpl) to).qChatChannelId = packet.getLong(index++);
        ((QChatMessageImpl) to).fromAccount = packet.getString(index++);
        ((QChatMessageImpl) to).fromClientType = packet.getInteger(index++);
        ((QChatMessageImpl) to).fromDeviceId = packet.getString(index++);
        ((QChatMessageImpl) to).fromNick = packet.getString(index++);
        ((QChatMessageImpl) to).time = packet.getLong(index++);
        ((QChatMessageImpl) to).updateTime = packet.getLong(index++);
        ((QChatMessageImpl) to).msgTypeValue = packet.getInteger(index++);
        ((QChatMessageImpl) to).content = packet.getString(index++);
        // Goes through setAttach so the attachment is parsed, using the type assigned from key 9
        // above.
        to.setAttach(packet.getString(index++));
        ((QChatMessageImpl) to).remoteExtensionJson = packet.getString(index++);
        ((QChatMessageImpl) to).uuid = packet.getString(index++);
        ((QChatMessageImpl) to).msgIdServer = packet.getLong(index++);
        ((QChatMessageImpl) to).resend = packet.getInteger(index++) != 0;
        ((QChatMessageImpl) to).serverStatus = packet.getInteger(index++);
        ((QChatMessageImpl) to).pushPayloadJson = packet.getString(index++);
        ((QChatMessageImpl) to).pushContent = packet.getString(index++);
        // Key 19 holds the mentioned accounts as a JSON array of strings, such as ["a","b"].
        String mentionedAccids = packet.getString(index++);
        if (!TextUtils.isEmpty(mentionedAccids)) {
            // A parse error or a non-string element is caught and printed, leaving
            // mentionedAccidList as it was, because the new list is assigned only after the whole
            // array is read.
            try {
                JSONArray array = new JSONArray(mentionedAccids);
                int length = array.length();
                ArrayList<String> accidList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    accidList.add((String) array.get(i));
                }
                ((QChatMessageImpl) to).mentionedAccidList = accidList;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // After the post-increment at key 19, index is 20 here; mention-all is read only when that
        // key is present.
        if (packet.has(index)) {
            ((QChatMessageImpl) to).mentionedAll = packet.getInteger(index) != 0;
        }
        // Keys 100 to 103 and 105 overwrite the enabled-by-default flags only when present, and
        // any nonzero value means true.
        if (packet.has(100)) {
            ((QChatMessageImpl) to).historyEnable = packet.getInteger(100) != 0;
        }
        if (packet.has(101)) {
            ((QChatMessageImpl) to).pushEnable = packet.getInteger(101) != 0;
        }
        if (packet.has(102)) {
            ((QChatMessageImpl) to).needBadge = packet.getInteger(102) != 0;
        }
        if (packet.has(103)) {
            ((QChatMessageImpl) to).needPushNick = packet.getInteger(103) != 0;
        }
        ((QChatMessageImpl) to).notifyReason = QChatNotifyReason.typeOfValue(packet.getInteger(104));

        if (packet.has(105)) {
            ((QChatMessageImpl) to).routeEnable = packet.getInteger(105) != 0;
        }

        // From here keys are looked up directly. Keys 21 and 22 are optional strings. The reply
        // reference uses keys 23 to 26 and is built only when key 25 reads as a non-null string;
        // the thread reference uses 27 to 30, gated on key 29. The anti-spam flag is true only
        // when key 106 equals 1, and the update content and operator come from JSON at keys 39 and
        // 40.
        if (packet.has(21)) {
            ((QChatMessageImpl) to).env = packet.getString(21);
        }

        if (packet.has(22)) {
            ((QChatMessageImpl) to).callbackExtension = packet.getString(22);
        }

        ((QChatMessageImpl) to).attachStatus = AttachStatusEnum.def;

        // 消息回复信息
        if (packet.getString(25) != null) {
            ((QChatMessageImpl) to).replyRefer = new QChatMessageRefer(
                    packet.getString(23),
                    packet.getLong(24),
                    packet.getLong(25),
                    packet.getString(26));
        }

        // 消息分发信息，只能回复根消息
        if (packet.getString(29) != null) {
            ((QChatMessageImpl) to).threadRefer = new QChatMessageRefer(
                    packet.getString(27),
                    packet.getLong(28),
                    packet.getLong(29),
                    packet.getString(30));
        }

        // 全局反垃圾结果
        ((QChatMessageImpl) to).setAntiSpamResult(new QChatMessageAntiSpamResult(
                packet.getInteger(106) == 1,
                packet.getString(38)));

        // 消息更新内容
        ((QChatMessageImpl) to).setUpdateContent(QChatMsgUpdateContentImpl.fromJson(packet.getString(39)));

        // 消息更新操作者相关信息
        ((QChatMessageImpl) to).setUpdateOperatorInfo(QChatMsgUpdateInfoImpl.fromJson(packet.getString(40)));

        // The sub-type stays null unless key 61 is present.
        if (packet.has(61)) {
            ((QChatMessageImpl) to).subType = packet.getInteger(61);
        }
    }
}
