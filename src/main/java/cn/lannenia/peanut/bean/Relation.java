package cn.lannenia.peanut.bean;

import com.google.gson.annotations.JsonAdapter;

import g.d.c.c0.BooleanTypeAdapter;

/**
 * How I stand to another user (friend 1 when we are friends) and what a chat shows of them: VIP,
 * online status, sex, age and constellation.
 */
public class Relation {
    public int friend;
    @JsonAdapter(BooleanTypeAdapter.class)
    public boolean vip;
    public int active_status;
    public String active_status_desc;
    public int sex;
    public int age;
    public String constellation;

    public boolean vip() {
        return vip;
    }
}
