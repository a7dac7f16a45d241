/*
 * Parses the JSON that describes what an edit changed in a message, using the same numeric keys as
 * the message packet: 10 content, 12 extension, 16 server status and 61 sub-type. Absent keys
 * leave the fields null, so a caller can tell which fields the JSON carried.
 */
package com.netease.nimlib.qchat.entity;

import android.text.TextUtils;

import com.netease.nimlib.sdk.qchat.model.QChatMsgUpdateContent;
import com.netease.nimlib.session.MessageHelper;

import java.util.Map;

import org.json.JSONObject;

public class QChatMsgUpdateContentImpl implements QChatMsgUpdateContent {

    public String content;

    public String remoteExtensionJson;

    /**
     * Boxed so that a missing key 16 stays null instead of reading as 0.
     */
    public Integer serverStatus;

    public Integer subType;

    /**
     * Null or empty input and any parse failure both return null, so the two cases look the same
     * to callers; copyFromPacket passes packet key 39 here.
     */
    public static QChatMsgUpdateContentImpl fromJson(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);

            QChatMsgUpdateContentImpl qChatMsgUpdateContent = new QChatMsgUpdateContentImpl();
            if (jsonObject.has("10")) {
                qChatMsgUpdateContent.setContent(jsonObject.optString("10"));
            }
            if (jsonObject.has("12")) {
                qChatMsgUpdateContent.setRemoteExtension(jsonObject.optString("12"));
            }
            if (jsonObject.has("16")) {
                qChatMsgUpdateContent.serverStatus = jsonObject.optInt("16");
            }
            if (jsonObject.has("61")) {
                qChatMsgUpdateContent.subType = jsonObject.optInt("61");
            }
            return qChatMsgUpdateContent;
        }catch (Throwable e) {
            return null;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRemoteExtension(String remoteExtension) {
        this.remoteExtensionJson = remoteExtension;
    }

    /**
     * 消息更新消息内容
     */
    @Override
    public String getContent() {
        return this.content;
    }

    /**
     * 更新信息的扩展字段
     */
    @Override
    public Map<String, Object> getRemoteExtension() {
        // The extension stays as raw JSON text and is converted to a map on each read.
        return MessageHelper.jsonToMap(remoteExtensionJson);
    }

    /**
     * 消息更新的服务状态
     */
    @Override
    public Integer getServerStatus() {
        return serverStatus;
    }
}
