/*
 * Holds the quick-comment summary of one message: its server, channel and message ids, the total
 * count, the last change time and a per-type breakdown. fromPacket fills it from a packet whose
 * keys 1 to 5 are read in order. Key 6 carries the breakdown as a JSON array, and each object in
 * it goes to QChatQuickCommentDetailImpl.fromJson.
 */
package com.netease.nimlib.qchat.entity;

import android.text.TextUtils;

import com.netease.nimlib.push.packet.property.PropertyMap;
import com.netease.nimlib.sdk.qchat.model.QChatMessageQuickCommentDetail;
import com.netease.nimlib.sdk.qchat.model.QChatQuickCommentDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of {@link QChatMessageQuickCommentDetail}
 */
public class QChatMessageQuickCommentDetailImpl implements QChatMessageQuickCommentDetail {

    /**
     * Boxed ids, filled from packet keys 1 to 3 by fromPacket.
     */
    public Long serverId;

    public Long channelId;

    public Long msgIdServer;

    //消息快捷评论总数
    public int totalCount;

    //消息快捷评论最后集合变更时间
    public long lastUpdateTime;

    /**
     * Per-type entries in array order; stays null when key 6 is empty or its JSON cannot be
     * parsed.
     */
    public List<QChatQuickCommentDetail> details;

    @Override
    public Long getServerId() {
        return serverId;
    }

    @Override
    public Long getChannelId() {
        return channelId;
    }

    @Override
    public Long getMsgIdServer() {
        return msgIdServer;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public List<QChatQuickCommentDetail> getDetails() {
        return details;
    }

    public static QChatMessageQuickCommentDetailImpl fromPacket(PropertyMap packet) {
        if (packet == null) {
            return null;
        }
        QChatMessageQuickCommentDetailImpl detail = new QChatMessageQuickCommentDetailImpl();
        int index = 1;
        detail.serverId = packet.getLong(index++);
        detail.channelId = packet.getLong(index++);
        detail.msgIdServer = packet.getLong(index++);
        detail.totalCount = packet.getInteger(index++);
        detail.lastUpdateTime = packet.getLong(index++);
        // index is 6 here and is not incremented because this is the last key read.
        String list = packet.getString(index);
        if (!TextUtils.isEmpty(list)) {
            try {
                JSONArray array = new JSONArray(list);
                int length = array.length();
                List<QChatQuickCommentDetail> details = new ArrayList<>(length);
                JSONObject item;
                for (int i = 0; i < length; i++) {
                    item = (JSONObject) array.get(i);
                    details.add(QChatQuickCommentDetailImpl.fromJson(item));
                }
                detail.details = details;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return detail;
    }
}
