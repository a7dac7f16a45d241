/*
 * Extends BaseMessageListPanel with the session type "CHAT_ROOM". Only loadHistory and reset add
 * behavior; initListeners and initData do nothing. Each loadHistory call asks ChatRoomManager for
 * up to 20 messages of the given types from time. The answer is wrapped, added to the list and
 * passed to the screen through onMessagesAppended.
 */
package app.chat.callback;

import android.view.View;

import app.chat.ChatRoomManager;

import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat room: it pages the room's history in from the server, older pages
 * on top, and shows what is sent and received.
 */
public class ChatInputController extends BaseMessageListPanel {

    public ChatInputController(ChatActionHost listener, View rootView, ChatPageHost pageHost) {
        super(listener, rootView, pageHost, "CHAT_ROOM");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadHistory(long time, MsgTypeEnum[] types) {
        ChatRoomManager.pullHistoryByType(listener.getTargetAccount(), time, 20, types, new app.core.common.DataCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> messages) {
                // requesting is cleared on both success and failure, so another page can be asked
                // for.
                requesting = false;
                // A page shorter than 20 means there is no more history, so fetching is turned
                // off. For example, a page of 12 messages disables the pull for older pages.
                if (messages.size() < 20) {
                    enabled = false;
                }
                setUpFetchEnabled(enabled);
                List<IMessageWrapper> wrappers = new ArrayList<>();
                for (ChatRoomMessage message : messages) {
                    wrappers.add(new ChatRoomMessageWrapper(message));
                }
                if (!messages.isEmpty()) {
                    // The first message of the page becomes anchorMessage.
                    anchorMessage = messages.get(0);
                }
                addMessages(wrappers);
                listener.getHandler().onMessagesAppended(new ArrayList<IMMessage>(messages));
            }

            @Override
            public void onFail() {
                // A failure leaves enabled as it was, so the same page can be asked for again.
                requesting = false;
            }
        });
    }

    /**
     * Empties the list when the screen goes away.
     */
    public void reset() {
        if (messageAdapter != null) {
            // The adapter's data is cleared and the list is redrawn empty.
            messageAdapter.getData().clear();
            messageAdapter.notifyDataSetChanged();
        }
    }
}
