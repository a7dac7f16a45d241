/*
 * Noble rank data that is both parceled and exposed through INobleInfo getters, which return the
 * fields directly. The experience flag is parceled but is not returned by any getter in this
 * class.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.INobleInfo;

import java.util.List;

public class NobleInfo implements Parcelable, INobleInfo {

    //贵族等级
    public String noble_level = "";
    //贵族等级名称
    public String noble_level_name = "";
    //贵族特权
    public List<String> noble_privileges;
    //贵族图标
    public String icon;

    //是否体验贵族
    public boolean experience;

    /**
     * Keeps the defaults: empty level strings, null privileges and icon, and experience false.
     */
    public NobleInfo() {
    }

    /**
     * Reads level, level name, privileges, icon, experience in the order writeToParcel writes them. A null
     * list written comes back null.
     */
    public NobleInfo(Parcel in) {
        noble_level = in.readString();
        noble_level_name = in.readString();
        noble_privileges = in.createStringArrayList();
        icon = in.readString();
        experience = in.readByte() != 0;
    }

    public static final Creator<NobleInfo> CREATOR = new Creator<NobleInfo>() {
        @Override
        public NobleInfo createFromParcel(Parcel in) {
            return new NobleInfo(in);
        }

        @Override
        public NobleInfo[] newArray(int size) {
            return new NobleInfo[size];
        }
    };

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getNobleLevel() {
        return noble_level;
    }

    @Override
    public String getNobleLevelName() {
        return noble_level_name;
    }

    /**
     * Returns the live list, so callers that modify it change this object; it is null when none
     * was set or parceled.
     */
    @Override
    public List<String> getNoblePrivilege() {
        return noble_privileges;
    }

    /**
     * Writes in the order the Parcel constructor reads; experience goes out as a single byte, 1 or
     * 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noble_level);
        dest.writeString(noble_level_name);
        dest.writeStringList(noble_privileges);
        dest.writeString(icon);
        dest.writeByte((byte) (experience ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
