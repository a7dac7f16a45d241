// Stand-in for the NetEase IM SDK: a message to send to a QChat channel, from the logged-in account.
package com.netease.nimlib.sdk.qchat.param;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.qchat.model.QChatMessageAntiSpamOption;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Collects a channel message; toQChatMessage builds it with this param's fixed uuid, the current
 * account and the time of the call. An explicit attachment wins, else an image's attach JSON gives
 * an ImageAttachment from its path, and bad JSON throws IllegalArgumentException. Mention, push
 * and anti-spam settings are stored but never read.
 */
public class QChatSendMessageParam {
    private final String uuid = UUID.randomUUID().toString().replace("-", "");
    private final long serverId;
    private final long channelId;
    private final MsgTypeEnum type;
    private String body;
    private String attach;
    private MsgAttachment attachment;
    private Map<String, Object> extension;
    private boolean mentionedAll;
    private List<String> mentionedAccidList;
    private String pushContent;
    private boolean pushEnable;
    private boolean needPushNick;
    private QChatMessageAntiSpamOption antiSpamOption;

    public QChatSendMessageParam(long serverId, long channelId, MsgTypeEnum type) {
        this.serverId = serverId;
        this.channelId = channelId;
        this.type = type;
    }

    public long getServerId() {
        return serverId;
    }

    public long getChannelId() {
        return channelId;
    }

    public MsgTypeEnum getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The attachment as JSON; for a picture, its "path" names the file.
     */
    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public void setMentionedAll(boolean mentionedAll) {
        this.mentionedAll = mentionedAll;
    }

    public void setMentionedAccidList(List<String> mentionedAccidList) {
        this.mentionedAccidList = mentionedAccidList;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushEnable(boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public void setNeedPushNick(boolean needPushNick) {
        this.needPushNick = needPushNick;
    }

    public void setAntiSpamOption(QChatMessageAntiSpamOption antiSpamOption) {
        this.antiSpamOption = antiSpamOption;
    }

    /**
     * The message this param sends; each call gives the same uuid and the current time.
     */
    public QChatMessageInternal toQChatMessage() {
        MsgAttachment sent = attachment;
        if (sent == null && attach != null && type == MsgTypeEnum.image) {
            try {
                ImageAttachment image = new ImageAttachment();
                image.setPath(new JSONObject(attach).getString("path"));
                sent = image;
            } catch (JSONException e) {
                throw new IllegalArgumentException(attach, e);
            }
        }
        return new QChatMessageInternal(uuid, channelId, NIMClient.getCurrentAccount(), type, body, sent, extension,
                System.currentTimeMillis());
    }
}
