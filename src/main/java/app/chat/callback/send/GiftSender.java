package app.chat.callback.send;

import android.content.Context;
import android.widget.EditText;

/**
 * Puts a mention of a user into the chat input at the cursor: "@name " when picked from an avatar,
 * "name " after an "@" the user typed.
 */
public class GiftSender {

    public final Context context;
    public final EditText editText;
    public final ChatInputCallback callback;

    public GiftSender(Context context, EditText editText, ChatInputCallback callback) {
        this.context = context;
        this.editText = editText;
        this.callback = callback;
    }

    public void sendGift(long uid, String name, int length, boolean withAt) {
        String text = (withAt ? "@" : "") + name + " ";
        int start = editText.getSelectionStart();
        if (start < 0 || start > length) {
            start = length;
        }
        callback.insertAt(text, start, start + text.length());
    }
}
