package app.chat.callback.presenter;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The screen behind a chat page: it checks and sends what the page was asked to send and handles
 * the page's actions. The page (SingleChatFragment, ChatInputController) calls it.
 */
public interface ChatPresenter {

    /** False keeps the text (or, with "", an image) from being sent. */
    boolean checkCanSend(String text);

    /** A message that passed the page's checks, to be sent by the screen. */
    void sendMessage(IMMessage message);

    void onMessageSent();

    void onMenuAction(String action);

    void onMessageClick(String action, IMMessageWrapper message);

    void onMessagesLoaded(String action, List<IMMessage> messages);

    void onReceiveFilterMsg(IMessageWrapper message);

    default void onLinkClick(String url) {
    }

    default void onMessageReceived() {
    }

    default void onHide() {
    }

    default boolean isBackHandled() {
        return false;
    }

    default boolean canSendVoice() {
        return true;
    }

    default boolean canSend() {
        return true;
    }

    default void refreshInputBar() {
    }

    default void scrollToBottom() {
    }

    default void onDataLoaded() {
    }

    default void onEmptyView() {
    }
}
