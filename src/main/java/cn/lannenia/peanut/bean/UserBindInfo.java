/*
 * Keeps a user's WeChat binding details (avatar, nickname, openid and unionid) and can pass them
 * through a Parcel. All four strings start as empty strings. writeToParcel and the Parcel
 * constructor use the same field order, and CREATOR builds new instances through that constructor.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UserBindInfo implements Parcelable {

    public String wx_avatar = "";//微信头像
    public String wx_nick_name = "";//微信昵称
    public String wx_openid = "";//微信openid
    public String wx_unionid = "";//微信unionid

    /**
     * TextUtils.isEmpty is true for both null and zero length, so either value counts as unbound.
     * Only wx_openid is checked; wx_unionid plays no part.
     */
    public boolean hasBindWeChat() {
        return !TextUtils.isEmpty(wx_openid);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order here (avatar, nickname, openid, unionid) must match the read order in the
     * Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wx_avatar);
        dest.writeString(this.wx_nick_name);
        dest.writeString(this.wx_openid);
        dest.writeString(this.wx_unionid);
    }

    public UserBindInfo() {
    }

    /**
     * readString returns null for a string written as null, so fields rebuilt here can be null
     * instead of the empty-string defaults.
     */
    public UserBindInfo(Parcel in) {
        this.wx_avatar = in.readString();
        this.wx_nick_name = in.readString();
        this.wx_openid = in.readString();
        this.wx_unionid = in.readString();
    }

    public static final Parcelable.Creator<UserBindInfo> CREATOR = new Parcelable.Creator<UserBindInfo>() {
        @Override public UserBindInfo createFromParcel(Parcel source) {
            return new UserBindInfo(source);
        }

        @Override public UserBindInfo[] newArray(int size) {
            return new UserBindInfo[size];
        }
    };
}
