/*
 * Holds a GiftBean reference for a chat tip and plugs into Android's Parcelable mechanism: CREATOR
 * rebuilds an instance through the Parcel constructor and allocates arrays of the requested size.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatTipInfo implements Parcelable {

    public GiftBean gift;

    public ChatTipInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ChatTipInfo> CREATOR = new Creator<ChatTipInfo>() {
        @Override
        public ChatTipInfo createFromParcel(Parcel in) {
            return new ChatTipInfo(in);
        }

        @Override
        public ChatTipInfo[] newArray(int size) {
            return new ChatTipInfo[size];
        }
    };

}
