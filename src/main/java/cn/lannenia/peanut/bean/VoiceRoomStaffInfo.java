/*
 * Holds one staff member's uid, nick name and avatar, plus a mike seat order and a selection flag
 * stored on the object itself. Every field is public, so code can read or change them without the
 * getters and setters.
 */
package cn.lannenia.peanut.bean;

/**
 * select starts false and microphoneOrder at 0 until set.
 */
public class VoiceRoomStaffInfo {

    public String avatar;

    /**
     * uid is a primitive long, so when it is never set it reads as 0, not null.
     */
    public long uid;

    public String nick_name;

    //麦位顺序
    public int microphoneOrder;

    public boolean select = false;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Camel-case accessors that read and write the snake-case nick_name field.
     */
    public String getNickName() {
        return nick_name;
    }

    public void setNickName(String nickname) {
        this.nick_name = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMicrophoneOrder() {
        return microphoneOrder;
    }

    public void setMicrophoneOrder(int microphoneOrder) {
        this.microphoneOrder = microphoneOrder;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
