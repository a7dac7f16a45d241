/*
 * Carries a gift sent in a chat room: the gift, one target user, and series-send fields (id,
 * count-down seconds, stop flag, send count), all exposed through the VoiceRoomGiftAttachment
 * getters. getDesc gives a fixed label and getManyTimesInfo returns null.
 */
package cn.lannenia.im.custom.command;

import androidx.annotation.Keep;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SendGiftTimes;

import cn.lannenia.im.custom.ChatConstant;
import java.util.ArrayList;
import java.util.List;

@Keep
public class GiftChatRoomAttachment extends ChatRoomBaseAttachment implements VoiceRoomGiftAttachment {

    public String series_send_id = "";
    public long series_count_down_seconds;
    public boolean series_stop;
    public int series_send_num;
    public IMUserInfo target_user;
    public GiftBean gift;

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_GIFT;
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_TIP";
    }

    @Override
    public String getDesc(boolean clicked) {
        return "[礼物]";
    }

    @Override
    public GiftBean getGift() {
        return gift;
    }

    @Override
    public long getSeriesCountDownSeconds() {
        return series_count_down_seconds;
    }

    @Override
    public boolean getSeriesStop() {
        return series_stop;
    }

    @Override
    public String getSeriesSendId() {
        // Falls back to "", so callers always get a non-null id even if the field was set to null.
        return series_send_id == null ? "" : series_send_id;
    }

    @Override
    public int getSeriesSendNum() {
        return series_send_num;
    }

    @Override
    public List<IMUserInfo> getTargetUsers() {
        // Builds a new one-element list on each call. A null target_user still yields a list of
        // size 1 that contains null.
        return new ArrayList<IMUserInfo>() {
            {
                add(target_user);
            }
        };
    }

    @Override
    public SendGiftTimes getManyTimesInfo() {
        return null;
    }
}
