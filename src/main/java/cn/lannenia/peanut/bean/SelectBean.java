/*
 * A Parcelable with no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. CREATOR therefore only builds a new empty SelectBean, and newArray builds an array of
 * nulls.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a ListSelectBean (no screen reads its fields).
 */
public class SelectBean implements Parcelable {

    public SelectBean() {
    }

    /**
     * Reads no bytes, which matches the empty writeToParcel.
     */
    protected SelectBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectBean> CREATOR = new Creator<SelectBean>() {
        @Override
        public SelectBean createFromParcel(Parcel in) {
            return new SelectBean(in);
        }

        @Override
        public SelectBean[] newArray(int size) {
            return new SelectBean[size];
        }
    };
}
