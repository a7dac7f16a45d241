/*
 * Carries the current unread info list, fixed at construction, and optionally a previous list set
 * afterwards through setLastUnreadInfos. Until that setter is called, getLastUnreadInfos returns
 * null, so listeners must cope with a missing previous state.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.event.QChatUnreadInfoChangedEvent;
import com.netease.nimlib.sdk.qchat.model.QChatUnreadInfo;

import java.util.List;

public class UnreadInfoChangedEvent implements QChatUnreadInfoChangedEvent {

    public final List<QChatUnreadInfo> unreadInfos;
    public List<QChatUnreadInfo> lastUnreadInfos;

    public UnreadInfoChangedEvent(List<QChatUnreadInfo> unreadInfos) {
        this.unreadInfos = unreadInfos;
    }

    public void setLastUnreadInfos(List<QChatUnreadInfo> lastUnreadInfos) {
        this.lastUnreadInfos = lastUnreadInfos;
    }

    @Override
    public List<QChatUnreadInfo> getLastUnreadInfos() {
        return lastUnreadInfos;
    }

    @Override
    public List<QChatUnreadInfo> getUnreadInfos() {
        return unreadInfos;
    }

}
