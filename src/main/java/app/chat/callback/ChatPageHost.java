package app.chat.callback;

import app.im.listener.HighlightCallback;

/**
 * The page that shows a message list: it opens the links tapped in messages, and hears taps on
 * rows and requests to hide the keyboard.
 */
public interface ChatPageHost extends HighlightCallback {

    default void onHideKeyboard() {
    }

    default void onMessageItemClick() {
    }
}
