/*
 * Message list panel for the Q_CHAT channel that pages history backwards in batches of 20.
 * loadHistory passes the account and target ids and a time to QChatMessageSender, and delivers
 * results to historyCallback. initListeners must therefore run before the first load. On success,
 * the pager clears requesting, stores the first message in qChatMessage, wraps and flags each
 * result, adds them, and calls setUpFetchEnabled(true). An empty or short batch clears enabled.
 */
package app.chat.callback;

import android.view.View;

import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.QChatMessageWrapper;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.qchat.model.QChatMessage;

import app.core.common.DataCallback;
import app.chat.callback.ChatPageHost;

import app.chat.QChatMessageSender;

import java.util.ArrayList;
import java.util.List;

public class QChatMessagePager extends BaseMessageListPanel {


    public DataCallback<List<QChatMessage>> historyCallback;

    public QChatMessagePager(ChatActionHost listener, View view, ChatPageHost pageDelegate) {
        super(listener, view, pageDelegate, "Q_CHAT");
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadHistory(long time, MsgTypeEnum[] typeEnums) {
        // The limit of 20 must match the size check in onSuccess, or a full page would be treated
        // as the last one.
        QChatMessageSender.getMessageHistory2(listener.getAccountId(), listener.getTargetId(), 0, time, 20, historyCallback);
    }

    @Override
    public void initListeners() {
        historyCallback = new DataCallback<List<QChatMessage>>() {

            @Override
            public void onSuccess(List<QChatMessage> result) {
                requesting = false;
                // An empty batch clears enabled and calls setUpFetchEnabled(false).
                if (result.isEmpty()) {
                    enabled = false;
                    setUpFetchEnabled(false);
                } else {
                    // A batch of fewer than 20 is still added, but enabled is cleared; for
                    // example, 12 messages are shown and enabled becomes false.
                    if (result.size() < 20) {
                        enabled = false;
                    }
                    qChatMessage = result.get(0);
                    List<IMessageWrapper> list = new ArrayList<>();
                    for (QChatMessage message : result) {
                        QChatMessageWrapper wrapper = new QChatMessageWrapper(message);
                        updateMessageFlags(wrapper);
                        list.add(wrapper);
                    }
                    addMessages(list);
                    setUpFetchEnabled(true);
                }
            }

            @Override
            public void onFail() {
                // Failure only clears requesting; enabled and the fetch state stay as they were.
                requesting = false;
            }
        };

    }
}
