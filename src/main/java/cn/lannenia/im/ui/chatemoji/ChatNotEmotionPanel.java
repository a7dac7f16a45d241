package cn.lannenia.im.ui.chatemoji;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji panel of a planet channel's input (Q_CHAT), which sends no sticker images.
 */
public class ChatNotEmotionPanel extends ChatEmotionPanel {

    public ChatNotEmotionPanel(Context context) {
        super(context);
    }

    public ChatNotEmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
