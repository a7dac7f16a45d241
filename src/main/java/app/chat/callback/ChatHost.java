package app.chat.callback;

import cn.lannenia.im.bean.IMMessageWrapper;
import cn.lannenia.im.bean.MessageWrapperAdapter;
import cn.lannenia.im.bean.QChatMessageWrapper;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

/**
 * A chat screen as the chat plumbing sees it: ChatBinder hands it message events, the message list
 * (BaseMessageListPanel) and the input bar (ChatInputView, ChatBottomPanel) hand it the user's
 * actions. Events a screen does not care about default to nothing.
 */
public interface ChatHost extends MessageListener2 {

    default void onAttachmentProgress(AttachmentProgress progress) {
    }

    default void onMessageUpdated(IMMessage message) {
    }

    default void onMessageRevoked(IMMessage message) {
    }

    default void onMessageAdded(IMMessage message) {
    }

    default void onMessageRemoved(IMMessage message) {
    }

    default void onAdapterChanged(MessageWrapperAdapter adapter) {
    }

    /** Older messages are wanted (the list was scrolled to its top). */
    default void loadMore() {
    }

    /** Messages loaded for the list, for example the first page of history. */
    default void onMessagesAppended(List<IMMessage> messages) {
    }

    /** An event of the message list: "action_poke" (a received poke to animate) is handled as that action. */
    default void onEvent(String event) {
        onAction(event);
    }

    /** An input bar action: "action_image", "action_gift", "action_poke" ... */
    default void onAction(String action) {
    }

    /** A tap on a part of a message row: "action_voice_message", "action_open_red_package" ... */
    default void onAction(String action, IMMessageWrapper message) {
    }

    default void onAvatarClick(MessageWrapperAdapter message) {
    }

    default void onQChatAction(String action, QChatMessageWrapper message) {
    }

    default void onQChatMessage(String account, QChatMessageWrapper message) {
    }

    default void sendText(String text, boolean top) {
    }

    default void sendImage(File file, boolean sticker) {
    }

    default void sendAudio(File file, long duration) {
    }

    default boolean canSendVoice() {
        return true;
    }

    default void onMorePanelOpened() {
    }

    default void closePanel(boolean keyboard) {
    }

    default void setLoadingMore(boolean auto) {
    }

    default void onHide() {
    }

    default void finishActivity() {
    }

    default boolean isBackHandled() {
        return false;
    }

    default void onClear() {
    }

    default void onStatusChanged(boolean detachedFromWindow) {
    }

    default void onStateChanged(String path, boolean finish) {
    }

    default void onFileProgress(File file, long offset) {
    }

    default void onDetached() {
    }
}
