/*
 * Read-only view of a voice-room gift message: the gift, its receivers and the combo-send state,
 * made of a shared series id, trigger count, countdown in seconds and stop flag.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.bean.keep.IMUserInfo;
import cn.lannenia.im.bean.keep.SendGiftTimes;

import java.util.List;

public interface VoiceRoomGiftAttachment {

    GiftBean getGift();

    /**
     * 接收礼物的用户列表
     */
    List<IMUserInfo> getTargetUsers();

    /**
     * 连送统一ID
     */
    String getSeriesSendId();

    /**
     * 连送触发的次数
     */

    int getSeriesSendNum();

    SendGiftTimes getManyTimesInfo();

    /**
     * 连送倒计时时间 单位s
     */
    long getSeriesCountDownSeconds();

    /**
     * 是否结束连送
     */
    boolean getSeriesStop();
}
