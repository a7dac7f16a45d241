package cn.lannenia.peanut.bean.func;

import android.text.TextUtils;

import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.im.bean.keep.ForbiddenWords;
import cn.lannenia.peanut.bean.UserInfo;

import java.util.List;

/**
 * What a one-to-one chat shows about the peer and allows: the peer, whether they are online, how
 * far away and in which voice room, the friendship, the words that may not be sent, the send
 * modes, the anti-spam ids and whether a red packet may be sent.
 */
public class ChatInfo {

    public UserInfo user;
    public String online_desc;
    public String distance_tag;
    public long voice_room_id;
    public String live_tag;
    public boolean on_seat;
    public boolean is_friend;
    public boolean apply_friend;
    public int red_packet_authority;
    public List<String> modes;
    public DunInfo dun_info;
    public List<ForbiddenWords> forbidden_words;

    public String getOnlineStatusDesc() {
        return !TextUtils.isEmpty(online_desc) ? online_desc : "";
    }

    public String getLiveTag() {
        return live_tag;
    }

    public boolean isOnSeat() {
        return on_seat;
    }

    public boolean isFriend() {
        return is_friend;
    }

    public boolean hasApplyFriend() {
        return apply_friend;
    }
}
