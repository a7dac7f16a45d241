package app.chat.emoticon.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;

/**
 * Emoji in chat text. The emoji panel ({@code EmoticonGridPresenter}) types Unicode emoji, which
 * text views draw themselves, so no image spans are needed: text is returned as it is and no
 * emoji has a drawable of its own.
 */
public final class EmojiDrawableLoader {
    private EmojiDrawableLoader() {
    }

    /** The text as a spannable, ready for a text view; null reads as empty. */
    public static SpannableString parseEmoji(Context context, String text, float scale, int align) {
        return new SpannableString(text == null ? "" : text);
    }

    /** Same as {@link #parseEmoji}; the name other screens call it by. */
    public static SpannableString load(Context context, String text, float scale, int align) {
        return parseEmoji(context, text, scale, align);
    }

    /** The drawable for one emoji token; Unicode emoji have none. */
    public static Drawable load(Context context, String emoji, float scale) {
        return null;
    }

    /** Called after the input changes; Unicode emoji already show as typed. */
    public static void replaceEmojis(Context context, Editable editable, int start, int count) {
    }
}
