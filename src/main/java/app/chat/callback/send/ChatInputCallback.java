package app.chat.callback.send;

/**
 * Edits of the chat input made on the user's behalf (mentions).
 */
public interface ChatInputCallback {

    void insertAt(String text, int selectionStart, int selectionEnd);

    void deleteRange(int selectionStart, int len);
}
