/*
 * User profile fields, with small helpers that turn raw codes into booleans.
 */
package cn.lannenia.im.bean.keep;

import android.text.TextUtils;

public class UserInfoEx {
    public String address = "";
    public int age;
    public String ol = "";
    public int vip;
    public String hd = "";
    public String rap = "";
    public long uid;
    public long vm_id;
    public String weal = "";

    //官方账号  0 否 1 是
    public int official;

    /**
     * True only for exact "ONLINE" or "LIVING"; a null or empty ol gives false.
     */
    public boolean getOl() {
        return TextUtils.equals("ONLINE", ol) || TextUtils.equals("LIVING", ol);
    }

    /**
     * Any positive vm_id counts; 0, the default, does not.
     */
    public boolean isInVoiceRoom() {
        return vm_id > 0;
    }

    public boolean isVip() {
        return vip == 1;
    }

    public boolean isOfficial() {
        return official == 1;
    }
}
