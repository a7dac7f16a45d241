/*
 * Holds five display strings with getters and setters. Each starts as an empty string, so the
 * getters return "" rather than null unless a setter or a deserializer stores null.
 */
package cn.lannenia.peanut.bean;

public class VipInfoSchema {

    public String avatar = "";

    public String button = "";

    public String expire = "";

    public String nick_name = "";

    public String privilege = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    /**
     * expire is kept as a plain string, so this class does no date parsing or comparison.
     */
    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

}
