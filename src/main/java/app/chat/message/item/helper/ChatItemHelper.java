package app.chat.message.item.helper;

import android.view.View;

import app.chat.callback.AudioMessagePlayer;

import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What a tap on a message row does: a voice message plays, or stops when it is the one playing.
 */
public class ChatItemHelper {

    public static void handleRootClick(View view, IMessageWrapper wrapper) {
        Object object = wrapper.getPackageObj();
        if (!(object instanceof IMMessage) || ((IMMessage) object).getMsgType() != MsgTypeEnum.audio) {
            return;
        }
        IMMessage message = (IMMessage) object;
        AudioMessagePlayer player = AudioMessagePlayer.getInstance(view.getContext());
        if (message.equals(player.getCurrentMessage())) {
            player.stop();
        } else {
            player.startPlayback(0, message, null, 0);
        }
    }

    /**
     * Stops the voice message playing, when the chat page goes away.
     */
    public static void release() {
        if (AudioMessagePlayer.instance != null) {
            AudioMessagePlayer.instance.stop();
        }
    }

    public static void clearCache() {
        release();
    }
}
