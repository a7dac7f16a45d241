/*
 * Carries an account's uid, acctk string, flags, nested user info and lists of suggested nicknames
 * and avatars, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle all eleven fields in the same order, because a Parcel is read
 * purely by position.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightTextBean;

import java.util.ArrayList;

public class AccountInfo  implements Parcelable {

    public long uid;
    /**
     * Defaults to an empty string, so a fresh instance reads as empty rather than null.
     */
    public String acctk = "";
    public boolean bind_phone;
    public boolean complete;
    public UserInfo user_info;
    public int is_grey;

    public ArrayList<String> random_nicks;
    public ArrayList<String> male_random_avatars;
    public ArrayList<String> female_random_avatars;
    public HighLightTextBean female_hl_text;
    public HighLightTextBean male_hl_text;

    public AccountInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.acctk);
        dest.writeByte((byte) (this.bind_phone ? 1 : 0));
        dest.writeByte((byte) (this.complete ? 1 : 0));
        // Nested parcelables are written with their class name, and readParcelable needs the
        // matching class loader to rebuild them; a null value round-trips as null.
        dest.writeParcelable(this.user_info, flags);
        dest.writeInt(this.is_grey);
        dest.writeStringList(random_nicks);
        dest.writeStringList(male_random_avatars);
        dest.writeStringList(female_random_avatars);
        dest.writeParcelable(female_hl_text,flags);
        dest.writeParcelable(male_hl_text,flags);
    }

    /**
     * The string lists come back as new ArrayList objects from createStringArrayList, in the same
     * order they were written.
     */
    public AccountInfo(Parcel in) {
        this.uid = in.readLong();
        this.acctk = in.readString();
        this.bind_phone = in.readByte() != 0;
        this.complete = in.readByte() != 0;
        this.user_info = in.readParcelable(UserInfo.class.getClassLoader());
        this.is_grey = in.readInt();
        this.random_nicks = in.createStringArrayList();
        this.male_random_avatars = in.createStringArrayList();
        this.female_random_avatars = in.createStringArrayList();
        this.female_hl_text = in.readParcelable(HighLightTextBean.class.getClassLoader());
        this.male_hl_text = in.readParcelable(HighLightTextBean.class.getClassLoader());
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
