/*
 * Holds two counters, i and t, that travel through Parcels as two plain ints in that order.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SendGiftTimes implements Parcelable, Serializable {

    public Integer i;  // 从0开始
    public Integer t;  // 礼物打赏次数

    /**
     * Only constructor; it always fills both fields, so instances built here never hold null.
     */
    public SendGiftTimes(Parcel in) {
        this.i = in.readInt();
        this.t = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes both fields, so i and t must be non-null before writing.
        dest.writeInt(this.i);
        dest.writeInt(this.t);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendGiftTimes> CREATOR = new Creator<SendGiftTimes>() {
        @Override
        public SendGiftTimes createFromParcel(Parcel source) {
            return new SendGiftTimes(source);
        }

        @Override
        public SendGiftTimes[] newArray(int size) {
            return new SendGiftTimes[size];
        }
    };
}
