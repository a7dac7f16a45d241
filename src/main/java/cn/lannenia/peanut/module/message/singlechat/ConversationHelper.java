package cn.lannenia.peanut.module.message.singlechat;

import app.chat.callback.MessageHelper;

/**
 * Removes a conversation from the conversation list.
 */
public class ConversationHelper {

    public static void deleteConversation(String imId) {
        MessageHelper.deleteRecentContact(imId);
    }
}
