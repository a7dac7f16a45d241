// Stand-in for the NetEase IM SDK: channel messages. A message is kept in its channel and reaches
// every other member of the server (NIMClient.deliver).
package com.netease.nimlib.sdk.qchat;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;
import com.netease.nimlib.sdk.qchat.model.QChatMessageInternal;
import com.netease.nimlib.sdk.qchat.param.QChatGetMessageHistoryParam;
import com.netease.nimlib.sdk.qchat.param.QChatMarkMessageReadParam;
import com.netease.nimlib.sdk.qchat.param.QChatSendMessageParam;
import com.netease.nimlib.sdk.qchat.result.QChatGetMessageHistoryResult;
import com.netease.nimlib.sdk.qchat.result.QChatSendMessageResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's QChatMessageService is an interface. Here channel messages live only in this process's
 * QChatData, so history holds only what was sent through this class while the process ran.
 */
public class QChatMessageService {
    public InvocationFuture<QChatSendMessageResult> sendMessage(QChatSendMessageParam param) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) {
            return ResultFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        QChatMessageInternal message = param.toQChatMessage();
        List<String> receivers = new ArrayList<>();
        synchronized (QChatData.class) {
            QChatData.Server server = QChatData.server(param.getServerId());
            server.channel(param.getChannelId()).messages.add(message);
            receivers.addAll(server.members.keySet());
        }
        receivers.remove(me);
        for (String account : receivers) {
            QChatMessage copy = message.copy(NIMClient.getService(MsgService.class)
                    .receivedAttachment(message.getMsgType(), message.getAttachment()));
            NIMClient.deliver(account, () -> QChatServiceObserver.RECEIVE.notify(Collections.singletonList(copy)));
        }
        return ResultFuture.success(new QChatSendMessageResult(message));
    }

    /**
     * Newest first, from fromTime up to toTime (0: now).
     */
    public InvocationFuture<QChatGetMessageHistoryResult> getMessageHistory(QChatGetMessageHistoryParam param) {
        long to = param.getToTime() == 0 ? Long.MAX_VALUE : param.getToTime();
        List<QChatMessage> result = new ArrayList<>();
        synchronized (QChatData.class) {
            List<QChatMessageInternal> messages = QChatData.server(param.getServerId()).channel(param.getChannelId()).messages;
            for (int i = messages.size() - 1; i >= 0 && result.size() < param.getLimit(); i--) {
                QChatMessageInternal message = messages.get(i);
                if (message.getTime() >= param.getFromTime() && message.getTime() <= to) {
                    result.add(message);
                }
            }
        }
        return ResultFuture.success(new QChatGetMessageHistoryResult(result));
    }

    /**
     * Unread counts are not kept here; the server is read again from the app's server (QChatData).
     */
    public InvocationFuture<Void> markMessageRead(QChatMarkMessageReadParam param) {
        String me = NIMClient.getCurrentAccount();
        if (me == null) {
            return ResultFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        QChatData.server(param.getServerId());
        return ResultFuture.success(null);
    }
}
