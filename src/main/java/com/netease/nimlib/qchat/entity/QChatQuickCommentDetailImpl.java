/*
 * Represents one quick-comment type on a message: how many users chose it, whether the current
 * user is among them, and the first few accounts. fromJson builds it from one element of the array
 * that the message-level summary parses.
 */
package com.netease.nimlib.qchat.entity;

import com.netease.nimlib.sdk.qchat.model.QChatQuickCommentDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of {@link QChatQuickCommentDetail}
 */
public class QChatQuickCommentDetailImpl implements QChatQuickCommentDetail {
    /**
     * 快捷回复类型
     */
    public int type;

    /**
     * 某个emoji回复的消息的数量 int
     */
    public int count;

    /**
     * 是否包含自己 bool
     */
    public boolean self;

    /**
     * 前几个点赞的用户id[]
     */
    public List<String> severalAccids;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean hasSelf() {
        return self;
    }

    @Override
    public List<String> getSeveralAccids() {
        return severalAccids;
    }

    /**
     * Missing keys fall back to org.json defaults: 0 for type and count and false for self. The
     * object must not be null.
     */
    public static QChatQuickCommentDetail fromJson(JSONObject jsonObject) {
        QChatQuickCommentDetailImpl detail = new QChatQuickCommentDetailImpl();
        detail.type = jsonObject.optInt("type");
        detail.count = jsonObject.optInt("count");
        detail.self = jsonObject.optBoolean("self");
        // Accounts come from the topN array; when that array is absent, severalAccids stays null
        // instead of empty.
        JSONArray accounts = jsonObject.optJSONArray("topN");
        if (accounts != null) {
            int length = accounts.length();
            List<String> list = new ArrayList<>(length);
            String account;
            for (int i = 0; i < length; i++) {
                // Entries keep array order, and optString turns non-string elements into their
                // string form.
                account = accounts.optString(i);
                if (account != null) {
                    list.add(account);
                }
            }
            detail.severalAccids = list;
        }
        return detail;
    }
}
