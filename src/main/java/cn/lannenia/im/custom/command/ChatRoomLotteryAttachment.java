/*
 * Carries a lottery broadcast for chat rooms: message text with highlight ranges, rewards, styling
 * strings, and targeting fields such as platform, vest_bag and min_wealth_level. getDesc returns
 * message.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.common.bean.HighLightBean;
import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.peanut.bean.Reward;

import java.util.List;

public class ChatRoomLotteryAttachment extends ChatRoomBaseAttachment {

    public String platform;
    public String message = "";
    public int force_click;
    public long uid;
    public String vest_bag;
    public int min_wealth_level;

    /*** 房间号 ***/
    public long source_room_id;

    public List<HighLightBean> hl_texts;
    public List<Reward> rewards;

    public String background = "";
    public String background_color = "";
    public String placeholder = "";

    public ChatRoomLotteryAttachment() {
    }

    /**
     * True for every force_click value except 1. For example, 0 or 2 give true and 1 gives false.
     */
    public boolean toUserProfile() {
        return force_click != 1;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_LOTTERY;
    }

    @Override
    public String getMsgType() {
        return "CHAT_ROOM_LOTTERY_MSG";
    }

    @Override
    public String getDesc(boolean clicked) {
        return message;
    }
}
