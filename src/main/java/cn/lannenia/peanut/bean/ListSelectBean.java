/*
 * Holds a list of SelectBean choices and a preset string, parceled in that order.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ListSelectBean implements Parcelable {
    public List<SelectBean> list;
    public String preset;

    /**
     * Rebuilds the list with SelectBean.CREATOR and then reads the preset; reading the preset
     * first would misread the list data. A null list round-trips as null.
     */
    public ListSelectBean(Parcel in) {
        list = in.createTypedArrayList(SelectBean.CREATOR);
        preset = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeString(preset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ListSelectBean> CREATOR = new Creator<ListSelectBean>() {
        @Override
        public ListSelectBean createFromParcel(Parcel in) {
            return new ListSelectBean(in);
        }

        @Override
        public ListSelectBean[] newArray(int size) {
            return new ListSelectBean[size];
        }
    };
}
