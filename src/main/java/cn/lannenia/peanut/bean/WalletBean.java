/*
 * Holds a user's wallet balances and related display strings, and travels through a Parcel. bean
 * and diamond are boxed so that a missing value can be told apart from zero: getBean and
 * getDiamond map null to 0, while the OrNull getters return the stored value. writeToParcel and
 * the Parcel constructor share one field order, starting with diamond and then bean.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.keep.VoiceRoomDynamicData;

public class WalletBean implements Parcelable {

    public Long bean;

    public Long diamond;

    public String money_show;

    public String money_total_show;

    public String msg_id;

    public int series_seconds;

    public String series_id;

    public VoiceRoomDynamicData voice_room_dynamic_data;


    public WalletBean() {
    }

    public long getBean() {
        return bean != null ? bean : 0;
    }

    public void setBean(long bean) {
        this.bean = bean;
    }

    public Long getBeanOrNull() {
        return bean;
    }

    public long getDiamond() {
        return diamond != null ? diamond : 0;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public Long getDiamondOrNull() {
        return diamond;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // diamond is written through getDiamond, so a null diamond arrives as 0 on the reading
        // side, while bean goes through writeValue and keeps null; for example, with both null,
        // the copy has getDiamondOrNull() == 0 and getBeanOrNull() == null.
        dest.writeLong(getDiamond());
        dest.writeValue(this.bean);
        dest.writeString(this.money_show);
        dest.writeString(this.money_total_show);
        dest.writeString(this.msg_id);
        dest.writeInt(this.series_seconds);
        dest.writeString(this.series_id);
        dest.writeParcelable(this.voice_room_dynamic_data, flags);
    }

    public WalletBean(Parcel in) {
        this.diamond = in.readLong();
        this.bean = (Long) in.readValue(Long.class.getClassLoader());
        this.money_show = in.readString();
        this.money_total_show = in.readString();
        this.msg_id = in.readString();
        this.series_seconds = in.readInt();
        this.series_id = in.readString();
        this.voice_room_dynamic_data = in.readParcelable(VoiceRoomDynamicData.class.getClassLoader());
    }

    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel source) {
            return new WalletBean(source);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };
}
