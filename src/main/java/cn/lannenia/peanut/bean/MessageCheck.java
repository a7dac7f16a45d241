/*
 * Exposes whether a chat may start and the message to show when it may not.
 */
package cn.lannenia.peanut.bean;

public class MessageCheck {
    /**
     * chat_limit :用户是否能发起聊天 1: 用户不能发起会话，其他: 用户可以发起会话
     * chat_limit_toast:如果用户不能进行聊天，提示文案。
     */
    public int chat_limit;
    public String chat_limit_toast = "";

    public String chatToast() {
        return chat_limit_toast;
    }

    /**
     * The default of 0 allows chat; only exactly 1 blocks it.
     */
    public boolean enableChat() {
        return chat_limit != 1;
    }
}
