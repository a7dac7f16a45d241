/*
 * Shared binding for text message rows: registers a long-click on the content view, clears
 * compound drawables a recycled row may still carry, and sets the text with emoji markup turned
 * into drawables while keeping link taps active. The incoming and outgoing text providers call it
 * after their base binding.
 */
package app.im.message.item.text;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import com.chad.library.adapter.base.BaseViewHolder;

import app.chat.emoticon.loader.EmojiDrawableLoader;

public class TextMessageBinder {

    public static void bindTextMessage(Context context, BaseViewHolder helper, IMessageWrapper item) {
        helper.addOnLongClickListener(R.id.tv_content);
        TextView contentTV = helper.getView(R.id.tv_content);
        contentTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        contentTV.setText(EmojiDrawableLoader.parseEmoji(context, item.getMessage().toString(), 0.34f, 0));
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
