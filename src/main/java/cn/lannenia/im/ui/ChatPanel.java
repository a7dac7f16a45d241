package cn.lannenia.im.ui;

import android.view.View;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.SingleChatInfo;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import im.chat.single.ChatViewActions;

/**
 * What a chat screen may do to its chat page: send, show extra views in the page's slots (2 red
 * packet entry, 3 hello images), refresh rows and show the chat's tips.
 */
public class ChatPanel {

    public final ChatViewActions view;

    public ChatPanel(ChatViewActions view) {
        this.view = view;
    }

    /**
     * checked false sends the message through the screen's checks first (ChatPresenter.sendMessage);
     * true sends it now. The extension's entries are added to the message's remote extension.
     */
    public void sendMessage(IMMessage message, boolean checked, Map<String, Object> extension) {
        if (extension != null && !extension.isEmpty()) {
            Map<String, Object> remote = message.getRemoteExtension() != null
                    ? new HashMap<>(message.getRemoteExtension()) : new HashMap<>();
            remote.putAll(extension);
            message.setRemoteExtension(remote);
        }
        view.sendMessageWithStatus(message, checked, false);
    }

    /**
     * Shows a message that only this device has (a tip, a trend preview).
     */
    public void insertMessage(IMMessageWrapper wrapper) {
        view.onMessageSent(wrapper);
    }

    public void addExtraView(View extra, int slot) {
        view.addContainerView(extra, slot);
    }

    public void removeExtraView(View extra, int slot) {
        view.removeContainerView(extra, slot);
    }

    public void refreshMessage(IMessageWrapper wrapper) {
        view.updateMessageStatus(wrapper);
    }

    /**
     * Refreshes the row and saves the message's changed state.
     */
    public void updateMessage(IMessageWrapper wrapper) {
        view.refreshMessage(wrapper);
    }

    public void updateChatInfo(SingleChatInfo info) {
        view.showInputFloatTip(info);
    }
}
