/*
 * Describes one tab item by text, colour strings, icon, url and type, and is passed as a
 * Parcelable whose writeToParcel and Parcel constructor must keep the same field order.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserTabItem implements Parcelable {
    public String desc = "";

    public String desc_rgb = "";

    public String icon = "";

    public String title = "";

    public String title_rgb = "";

    public String type = "";

    public String url = "";

    public String ad_icon = "";

    /**
     * The only field without an empty-string default, so it is null unless set.
     */
    public String tag;
    //红点展示区分
    public int red_dot = 0;

    public UserTabItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.desc_rgb);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.title_rgb);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.ad_icon);
        // red_dot is written before tag although it is declared after it; the Parcel constructor
        // reads in this same order, so moving either line alone would mix up the two values.
        dest.writeInt(this.red_dot);
        dest.writeString(this.tag);
    }

    /**
     * Empty-string defaults are overwritten here, so a null written by writeString comes back as
     * null rather than "".
     */
    public UserTabItem(Parcel in) {
        this.desc = in.readString();
        this.desc_rgb = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.title_rgb = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.ad_icon = in.readString();
        this.red_dot = in.readInt();
        this.tag = in.readString();
    }

    public static final Creator<UserTabItem> CREATOR = new Creator<UserTabItem>() {
        @Override
        public UserTabItem createFromParcel(Parcel source) {
            return new UserTabItem(source);
        }

        @Override
        public UserTabItem[] newArray(int size) {
            return new UserTabItem[size];
        }
    };
}
