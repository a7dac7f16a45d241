/*
 * Carries a user's decoration URLs and tail-light size across a Parcel; the Parcel constructor
 * reads the eight fields in exactly the order writeToParcel writes them.
 */
package cn.lannenia.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The decorations a user wears: avatar frame, chat bubbles, income animation and tail light. */
public class DressUp implements Parcelable {
    /**
     * The empty-string defaults hold only for objects built with the no-arg constructor; a Parcel
     * read returns whatever string was written.
     */
    public String avatar_dress = "";
    public String chat_bubble_android = "";
    public String chat_bubble_ios = "";
    public String income_animation = "";
    public String income_animation_bg = "";
    public String tail_light = "";
    public int tail_light_width;
    public int tail_light_height;

    public DressUp() {
    }

    /**
     * Six strings then two ints; reordering either side shifts every later read onto the wrong
     * field.
     */
    protected DressUp(Parcel in) {
        avatar_dress = in.readString();
        chat_bubble_android = in.readString();
        chat_bubble_ios = in.readString();
        income_animation = in.readString();
        income_animation_bg = in.readString();
        tail_light = in.readString();
        tail_light_width = in.readInt();
        tail_light_height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar_dress);
        dest.writeString(chat_bubble_android);
        dest.writeString(chat_bubble_ios);
        dest.writeString(income_animation);
        dest.writeString(income_animation_bg);
        dest.writeString(tail_light);
        dest.writeInt(tail_light_width);
        dest.writeInt(tail_light_height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild DressUp objects from a
     * Parcel.
     */
    public static final Creator<DressUp> CREATOR = new Creator<DressUp>() {
        @Override
        public DressUp createFromParcel(Parcel in) {
            return new DressUp(in);
        }

        @Override
        public DressUp[] newArray(int size) {
            return new DressUp[size];
        }
    };
}
