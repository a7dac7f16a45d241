/*
 * Carries a user's profile (id, sex, avatar, avatar frame, nickname), a nested account id, a
 * gold-frame flag, a total diamond cost and a list of gifts. Both it and the nested IMAccount move
 * through Parcels; the gift list embeds each GiftBean's own Parcel layout, so a change there
 * changes this one too.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息用户信息
 */

public class IMUserInfo implements Parcelable, Serializable {
    public long uid;//用户ID
    public IMAccount im_account;
    public Boolean show_gold_hat; // 是否展示金头像框，用于替换avatar_dress， 出现代码混乱注意
    public long diamond_cost;   // 总的钻石消耗
    public List<GiftBean> gifts;// 加色礼物
    public int sex = -1; //性别
    public String avatar = ""; //头像
    public String avatar_dress; //头像框
    public String nick_name = "";//昵称

    /**
     * Null flag counts as false.
     */
    public boolean getShowGoldHat() {
        return null != show_gold_hat && show_gold_hat;
    }

    @Keep
    public static class IMAccount implements Parcelable, Serializable {
        public String accid = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accid);
        }

        public IMAccount() {
        }

        public IMAccount(Parcel in) {
            this.accid = in.readString();
        }

        public static final Creator<IMAccount> CREATOR = new Creator<IMAccount>() {
            @Override
            public IMAccount createFromParcel(Parcel source) {
                return new IMAccount(source);
            }

            @Override
            public IMAccount[] newArray(int size) {
                return new IMAccount[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order differs from declaration order: im_account comes after nick_name and before the
     * flag, and the Parcel constructor must follow this sequence, not the field list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
        dest.writeString(this.nick_name);
        // writeParcelable records the class name before the content, so the reader needs a class
        // loader that can find IMAccount.
        dest.writeParcelable(this.im_account, flags);
        // 0 means null, 1 true, 2 false.
        dest.writeByte(this.show_gold_hat == null ? 0 : this.show_gold_hat ? (byte) 1 : (byte) 2);
        dest.writeLong(this.diamond_cost);
        dest.writeTypedList(this.gifts);
    }

    public IMUserInfo() {
    }

    public IMUserInfo(Parcel in) {
        this.uid = in.readLong();
        this.sex = in.readInt();
        this.avatar = in.readString();
        this.avatar_dress = in.readString();
        this.nick_name = in.readString();
        // Uses IMAccount's class loader to resolve the class name written by writeParcelable.
        this.im_account = in.readParcelable(IMAccount.class.getClassLoader());
        byte tmpShow_gold_hat = in.readByte();
        this.show_gold_hat = tmpShow_gold_hat == 0 ? null : tmpShow_gold_hat == 1;
        this.diamond_cost = in.readLong();
        // Each gift is rebuilt by GiftBean's Parcel constructor.
        this.gifts = in.createTypedArrayList(GiftBean.CREATOR);
    }

    public static final Creator<IMUserInfo> CREATOR = new Creator<IMUserInfo>() {
        @Override
        public IMUserInfo createFromParcel(Parcel source) {
            return new IMUserInfo(source);
        }

        @Override
        public IMUserInfo[] newArray(int size) {
            return new IMUserInfo[size];
        }
    };
}
