/*
 * Holds an IM account id and token that can be parceled; both strings are written and read back in
 * the same order, accid then token.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImAccountBean implements Parcelable {
    public String accid;
    public String token;

    public ImAccountBean() {
    }

    /**
     * Fields written as null come back null; swapping the read order would put the token into
     * accid.
     */
    public ImAccountBean(Parcel in) {
        accid = in.readString();
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accid);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImAccountBean> CREATOR = new Creator<ImAccountBean>() {
        @Override
        public ImAccountBean createFromParcel(Parcel in) {
            return new ImAccountBean(in);
        }

        @Override
        public ImAccountBean[] newArray(int size) {
            return new ImAccountBean[size];
        }
    };
}
