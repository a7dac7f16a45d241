package cn.lannenia.peanut.bean.func;

/**
 * A friend (we follow each other): uid, NIM id, nick name, avatar, a line about them and the voice
 * room they are in (0: none); isSelect marks the friends picked in a share list.
 */
public class FriendBean {
    public long uid;
    public String nim_id;
    public String nick_name;
    public String avatar;
    public String desc;
    public long voice_room_id;
    public boolean isSelect;

    public long getUid() {
        return uid;
    }

    public String getNimId() {
        return nim_id;
    }

    public String getNickName() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
