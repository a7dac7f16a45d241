/*
 * Pairs a normal-state text with a normal-state image string and gives the pair value equality. It
 * moves across Parcels by writing and reading the two strings in one shared order.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DunInfo implements Parcelable {
    public String text_normal = "";
    public String image_normal = "";

    public DunInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires exactly the same class, so a subclass instance never compares equal to a
        // DunInfo.
        if (null == obj || DunInfo.class != obj.getClass()) {
            return false;
        }
        DunInfo dunInfo = (DunInfo) obj;
        return text_normal.equals(dunInfo.text_normal) && image_normal.equals(dunInfo.image_normal);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(text_normal, image_normal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text_normal);
        dest.writeString(this.image_normal);
    }

    /**
     * Reads text_normal before image_normal, matching writeToParcel; swapping either side would
     * cross the two values.
     */
    public DunInfo(Parcel in) {
        this.text_normal = in.readString();
        this.image_normal = in.readString();
    }

    public static final Creator<DunInfo> CREATOR = new Creator<DunInfo>() {
        @Override
        public DunInfo createFromParcel(Parcel source) {
            return new DunInfo(source);
        }

        @Override
        public DunInfo[] newArray(int size) {
            return new DunInfo[size];
        }
    };
}
