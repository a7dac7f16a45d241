/*
 * Carries a level's number, name, image URLs, jump link and diamond progress across a Parcel. The
 * Parcel constructor and writeToParcel walk the same fifteen fields in the same order: one int,
 * ten strings, a long, an int and two longs.
 */
package cn.lannenia.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A user level (wealth or popularity): its number, name, art and the diamonds to the next one. */
public class Level implements Parcelable {
    public int level;
    /**
     * These empty-string defaults apply only to the no-arg constructor; a Parcel read gives
     * whatever string was written.
     */
    public String name = "";
    public String icon = "";
    public String own_icon = "";
    public String bg_img = "";
    public String full_level_bg_img = "";
    public String title_icon = "";
    public String privilege_icon = "";
    public String privilege_bg_small = "";
    public String income_bg_icon = "";
    public String jump_url = "";
    public long current;
    public int next_level;
    public long up_diamond;
    public long up_need_diamond;

    public Level() {
    }

    /**
     * Each read must match the type as well as the position written: reading next_level with
     * readLong instead of readInt would misalign up_diamond and up_need_diamond.
     */
    protected Level(Parcel in) {
        level = in.readInt();
        name = in.readString();
        icon = in.readString();
        own_icon = in.readString();
        bg_img = in.readString();
        full_level_bg_img = in.readString();
        title_icon = in.readString();
        privilege_icon = in.readString();
        privilege_bg_small = in.readString();
        income_bg_icon = in.readString();
        jump_url = in.readString();
        current = in.readLong();
        next_level = in.readInt();
        up_diamond = in.readLong();
        up_need_diamond = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(own_icon);
        dest.writeString(bg_img);
        dest.writeString(full_level_bg_img);
        dest.writeString(title_icon);
        dest.writeString(privilege_icon);
        dest.writeString(privilege_bg_small);
        dest.writeString(income_bg_icon);
        dest.writeString(jump_url);
        dest.writeLong(current);
        dest.writeInt(next_level);
        dest.writeLong(up_diamond);
        dest.writeLong(up_need_diamond);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when rebuilding Level objects, including
     * arrays through newArray.
     */
    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}
