/*
 * Wraps a list of per-server unread info for QChatServerUnreadInfoChangedEvent listeners. The
 * final field keeps the very list passed in, so later changes to that list show through the
 * getter.
 */
package com.netease.nimlib.qchat.event;

import com.netease.nimlib.sdk.qchat.event.QChatServerUnreadInfoChangedEvent;
import com.netease.nimlib.sdk.qchat.model.QChatServerUnreadInfo;

import java.util.List;

public class ServerUnreadInfoChangedEvent implements QChatServerUnreadInfoChangedEvent {

    public final List<QChatServerUnreadInfo> serverUnreadInfos;

    public ServerUnreadInfoChangedEvent(List<QChatServerUnreadInfo> serverUnreadInfos) {
        this.serverUnreadInfos = serverUnreadInfos;
    }

    @Override
    public List<QChatServerUnreadInfo> getServerUnreadInfos() {
        return serverUnreadInfos;
    }
}
