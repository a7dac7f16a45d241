/*
 * Holds a voice-room countdown broadcast: the seats it covers and its length, with visible_uids
 * inherited to limit who is shown it.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.CountDownInfo;
import cn.lannenia.im.custom.ChatConstant;

import java.util.List;

/**
 * Seat countdown started in a voice room (VOICE_ROOM_COUNT_DOWN_NEW).
 */
public class ChatRoomCountdownAttachment extends ChatRoomBaseAttachment {

    public List<CountDownInfo> seat_infos;
    public int seconds;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_COUNT_DOWN;
    }

    @Override
    public String getMsgType() {
        return ChatConstant.VOICE_ROOM_COUNT_DOWN;
    }

    @Override
    public CharSequence getDesc(boolean isCrowd) {
        // The summary is empty, so a preview of this message shows no text.
        return "";
    }
}
