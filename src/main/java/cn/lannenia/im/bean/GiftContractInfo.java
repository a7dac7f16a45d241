/*
 * Holds a contract relation's id, name and picked flag, and can travel both as a Parcelable and
 * through Java serialization.
 */
package cn.lannenia.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A relation that a contract gift can make (its id and name); select marks the one picked in the
 * contract picker.
 */
public class GiftContractInfo implements Parcelable, Serializable {
    public long id;
    public String name;
    public boolean select;

    public GiftContractInfo() {
    }

    /**
     * The Long is unboxed on assignment, so passing null throws NullPointerException.
     */
    public GiftContractInfo(Long id) {
        this.id = id;
    }

    protected GiftContractInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // Parcel stores the flag as one byte, 1 for true and 0 for false, matching writeToParcel;
        // any non-zero byte reads as true.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GiftContractInfo> CREATOR = new Creator<GiftContractInfo>() {
        @Override
        public GiftContractInfo createFromParcel(Parcel in) {
            return new GiftContractInfo(in);
        }

        @Override
        public GiftContractInfo[] newArray(int size) {
            return new GiftContractInfo[size];
        }
    };
}
