/*
 * Holds a member's uid, nickname, avatar, account id and a chat room user type, and moves them
 * through Parcels by writing and reading those five fields in one shared order.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：群成员
 */
public class IMManagerInfo implements Parcelable {
    public long uid;
    public String nick = ""; // 昵称
    public String avatar = ""; // 头像
    public String accid = "";
    public String chat_room_user_type; // 荣耀标识

    public IMManagerInfo() {
    }

    /**
     * Leaves nick, avatar and accid as empty strings and chat_room_user_type null.
     */
    public IMManagerInfo(long uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.accid);
        dest.writeString(this.chat_room_user_type);
    }

    /**
     * Reads uid first as a long, then the four strings in the order writeToParcel wrote them; a
     * null string that was written stays null.
     */
    public IMManagerInfo(Parcel in) {
        this.uid = in.readLong();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.accid = in.readString();
        this.chat_room_user_type = in.readString();
    }

    public static final Creator<IMManagerInfo> CREATOR = new Creator<IMManagerInfo>() {
        @Override
        public IMManagerInfo createFromParcel(Parcel source) {
            return new IMManagerInfo(source);
        }

        @Override
        public IMManagerInfo[] newArray(int size) {
            return new IMManagerInfo[size];
        }
    };
}
