package app.chat.im.emoticon.picker;

import app.chat.emoticon.EmoticonListener;

/**
 * A view of the emoji panel that reports picks to a listener.
 */
public interface EmoticonPicker {
    void bindEmoticonListener(EmoticonListener listener);
}
