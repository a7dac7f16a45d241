/*
 * Serializable holder for a room user's identity and display data, built through three chained
 * constructors that each fill more fields. VoiceRoomSeat writes the whole object into its Gson
 * JSON, so these fields travel inside the seat values stored in the chat-room queue.
 */
package cn.lannenia.im.voiceroom.model;

import java.io.Serializable;
import java.util.List;

import cn.lannenia.im.bean.DressUp;
import cn.lannenia.im.bean.Level;
import cn.lannenia.im.bean.keep.MakeFriendsTagBean;
import cn.lannenia.peanut.bean.NobleInfo;

/**
 * 语音房中的用户：麦位上的人、被邀请或被踢的人
 */
public class VoiceRoomUser implements Serializable {

    /**
     * The shortest constructor sets only uid and accid; every other field stays null or zero.
     */
    public long uid;
    public String accid;
    public String nick;
    public String avatar;
    public int sex;
    public int age;
    public String avatar_dress;
    public String mike_halo;
    public String contractIcon;
    public String userRole;
    public DressUp dressUp;
    public Level level;
    public NobleInfo nobleInfo;
    public List<MakeFriendsTagBean> medals;
    public List<MakeFriendsTagBean> tags;

    public VoiceRoomUser(long uid, String accid) {
        this.uid = uid;
        this.accid = accid;
    }

    public VoiceRoomUser(long uid, String accid, String nick, String avatar, int sex) {
        this(uid, accid);
        this.nick = nick;
        this.avatar = avatar;
        this.sex = sex;
    }

    public VoiceRoomUser(long uid, String accid, String nick, String avatar, int sex, int age,
                        String mike_halo, String contractIcon, String userRole, DressUp dressUp,
                        Level level, NobleInfo nobleInfo, List<MakeFriendsTagBean> medals,
                        List<MakeFriendsTagBean> tags) {
        this(uid, accid, nick, avatar, sex);
        this.age = age;
        this.mike_halo = mike_halo;
        this.contractIcon = contractIcon;
        this.userRole = userRole;
        this.dressUp = dressUp;
        // Only this constructor copies avatar_dress from dressUp. With a null dressUp, or through
        // the shorter constructors, it stays null.
        this.avatar_dress = dressUp == null ? null : dressUp.avatar_dress;
        this.level = level;
        this.nobleInfo = nobleInfo;
        this.medals = medals;
        this.tags = tags;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_dress() {
        return avatar_dress;
    }
}
