/*
 * Carries two int flags, chat_switch and verifying, across a Parcel; both are written and read as
 * ints in the same order.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyBean implements Parcelable {

    public int chat_switch;
    public int verifying;

    /**
     * This is the only constructor, so new instances come from CREATOR or from code that already
     * holds a Parcel.
     */
    public VerifyBean(Parcel in) {
        chat_switch = in.readInt();
        verifying = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chat_switch);
        dest.writeInt(verifying);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifyBean> CREATOR = new Creator<VerifyBean>() {
        @Override
        public VerifyBean createFromParcel(Parcel in) {
            return new VerifyBean(in);
        }

        @Override
        public VerifyBean[] newArray(int size) {
            return new VerifyBean[size];
        }
    };

}
