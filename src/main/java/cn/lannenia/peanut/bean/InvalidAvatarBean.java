/*
 * Carries an avatar URL with a title and description through a Parcel.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InvalidAvatarBean implements Parcelable {
    public String url = "";
    public String title = "";
    public String desc = "";

    /**
     * Reads url, title and desc in write order. The empty-string defaults are replaced by what was
     * read, so a null that was written stays null. This is the only constructor.
     */
    public InvalidAvatarBean(Parcel in) {
        url = in.readString();
        title = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InvalidAvatarBean> CREATOR = new Creator<InvalidAvatarBean>() {
        @Override
        public InvalidAvatarBean createFromParcel(Parcel in) {
            return new InvalidAvatarBean(in);
        }

        @Override
        public InvalidAvatarBean[] newArray(int size) {
            return new InvalidAvatarBean[size];
        }
    };
}
