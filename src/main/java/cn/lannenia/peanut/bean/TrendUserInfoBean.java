/*
 * Holds a user's public profile: uid, nickname, sex code, avatar, constellation and age. Plain
 * getters and setters read and write the public fields with no checks. uid is a boxed Long that
 * starts null, while sex and age are ints that start at 0.
 */
package cn.lannenia.peanut.bean;

public class TrendUserInfoBean {
    public Long uid;
    public String nick_name;
    /**
     * An unset sex stays 0, which matches neither 1 nor 2, so code that branches on the two codes
     * needs a third path for 0.
     */
    public int sex;                   //性别 1 男性、2 女性
    public String avatar;             //头像
    public String constellation;      //星座
    /**
     * Age is a plain int, so an unknown age reads as 0 and cannot be told apart from a real 0.
     */
    public int age;                   //年龄

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getSex() {
        return sex;
    }

    public Long getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
