package app.chat.callback;

import android.view.View;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message list of a one-to-one chat: it pages the stored conversation in, older pages on top.
 * The first page also goes to the screen (onMessagesAppended), and an empty conversation asks the
 * screen for what the server holds (loadMore).
 */
public class ChatMessageController extends BaseMessageListPanel {

    public ChatMessageController(ChatActionHost listener, View rootView, ChatPageHost pageHost) {
        super(listener, rootView, pageHost, "P2P");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadHistory(long time, MsgTypeEnum[] types) {
        String account = listener.getTargetAccount();
        IMMessage anchor = anchorMessage != null ? anchorMessage
                : MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, time);
        List<IMMessage> found = MessageHelper.queryMessageList(account, anchor, 20);
        List<IMMessage> messages = found != null ? new ArrayList<>(found) : new ArrayList<>();
        Collections.sort(messages, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        boolean first = firstLoad;
        requesting = false;
        if (messages.size() < 20) {
            enabled = false;
        }
        setUpFetchEnabled(enabled);
        if (!messages.isEmpty()) {
            anchorMessage = messages.get(0);
            List<IMessageWrapper> wrappers = wrapMessages(messages);
            addMessages(wrappers);
        }
        if (first && listener.getHandler() != null) {
            appendMessages(messages);
            if (messages.isEmpty()) {
                listener.getHandler().loadMore();
            }
        }
    }
}
