package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WeChat user as WeChat's user-info call answers it: ids, nick name, avatar URL and sex ("1"
 * male, "2" female).
 */
public class WXUserInfoBean implements Parcelable {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
    public String sex;

    public WXUserInfoBean() {
    }

    /** Carried to the first-login profile screen in its bundle ("user_info"). */
    protected WXUserInfoBean(Parcel in) {
        openid = in.readString();
        unionid = in.readString();
        nickname = in.readString();
        headimgurl = in.readString();
        sex = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(unionid);
        dest.writeString(nickname);
        dest.writeString(headimgurl);
        dest.writeString(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXUserInfoBean> CREATOR = new Creator<WXUserInfoBean>() {
        @Override
        public WXUserInfoBean createFromParcel(Parcel in) {
            return new WXUserInfoBean(in);
        }

        @Override
        public WXUserInfoBean[] newArray(int size) {
            return new WXUserInfoBean[size];
        }
    };
}
