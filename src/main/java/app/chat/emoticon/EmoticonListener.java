package app.chat.emoticon;

/**
 * Hears the emoji panel: an emoji (or "/DEL") typed into the input, a backspace, a sticker image
 * chosen to be sent.
 */
public interface EmoticonListener {

    void insertText(String input);

    void deleteBackward();

    void sendEmojiImage(int drawableId);

    default void onImageSelected(int drawableId) {
        sendEmojiImage(drawableId);
    }
}
