/*
 * Holds one record row: avatar, nick_name, message, uid, creation time and online status, with
 * plain getters and setters. The boxed Long fields start at 0L, so they stay non-null until a
 * setter passes null.
 */
package cn.lannenia.peanut.bean;

public class SollatixRecordListBean {

    public String avatar = "";
    public Long create_time = 0l;
    public String message = "";
    public String nick_name = "";
    public Long uid = 0l;
    /**
     * Starts at -1, so an untouched record can be told apart from one whose status was set to 0.
     */
    public int online_status = -1;

    public String getAvatar() {
        return avatar;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public String getMessage() {
        return message;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getOnline_status() {
        return online_status;
    }

    public Long getUid() {
        return uid;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

}
