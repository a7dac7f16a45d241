/*
 * Pairs a type string with one TrendDetailBean and makes the pair Parcelable. Parcelling goes
 * through writeToParcel, and CREATOR rebuilds instances through the Parcel constructor. Only the
 * type string is written and read, so an instance rebuilt from a parcel holds a null item.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrendListInfoBean implements Parcelable {

    public String type;
    public TrendDetailBean item;

    public TrendDetailBean getItem() {
        return item;
    }

    public String getType() {
        return type;
    }

    public void setItem(TrendDetailBean item) {
        this.item = item;
    }

    public void setType(String type) {
        this.type = type;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever is written here must be read back in the same order by the Parcel constructor;
        // with a single string both sides stay in step.
        dest.writeString(type);
    }

    public static final Parcelable.Creator<TrendListInfoBean> CREATOR = new Parcelable.Creator<TrendListInfoBean>() {
        @Override
        public TrendListInfoBean createFromParcel(Parcel in) {
            return new TrendListInfoBean(in);
        }

        @Override
        public TrendListInfoBean[] newArray(int size) {
            return new TrendListInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type is restored; item keeps its default null.
     */
    public TrendListInfoBean(Parcel in) {
        type = in.readString();
    }
}
