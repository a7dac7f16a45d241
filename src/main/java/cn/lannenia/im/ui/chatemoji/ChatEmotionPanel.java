/*
 * A vertical LinearLayout holding one EmoticonPickerView that fills its width.
 * setEmotionViewListener hands the host's listener to the picker, which is how picks reach whoever
 * listens.
 */
package cn.lannenia.im.ui.chatemoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.chat.emoticon.EmoticonListener;

import cn.lannenia.im.ui.chatemoji.emoji.EmoticonPickerView;

/**
 * The emoji panel under the chat input: the emoji grid, whose picks go to the input bar.
 */
public class ChatEmotionPanel extends LinearLayout {

    /**
     * Created in the two-argument constructor, which the one-argument constructor also runs, so it
     * is non-null once construction ends.
     */
    public EmoticonPickerView emoticonView;

    public ChatEmotionPanel(Context context) {
        this(context, null);
    }

    public ChatEmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        emoticonView = new EmoticonPickerView(context);
        addView(emoticonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmotionViewListener(EmoticonListener listener) {
        emoticonView.bindEmoticonListener(listener);
    }
}
