/*
 * Parcels a list of FlipBean notices.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NoticeBean implements Parcelable {

    public ArrayList<FlipBean> list;

    /**
     * Uses FlipBean.CREATOR to recreate each element in order; a null list that was written comes
     * back null rather than empty.
     */
    public NoticeBean(Parcel in) {
        list = in.createTypedArrayList(FlipBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}
