// Stand-in for the NetEase IM SDK: what the QChat services push to this client.
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatSystemNotification;

import java.util.List;

public class QChatServiceObserver {
    static final ObserverList<List<QChatMessage>> RECEIVE = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<QChatMessage>> observer, boolean register) {
        RECEIVE.register(observer, register);
    }

    static final ObserverList<List<QChatSystemNotification>> SYSTEM = new ObserverList<>();

    /**
     * System notifications tell of servers and channels removed on the app's server (QChatData).
     */
    public void observeReceiveSystemNotification(Observer<List<QChatSystemNotification>> observer, boolean register) {
        SYSTEM.register(observer, register);
    }
}
