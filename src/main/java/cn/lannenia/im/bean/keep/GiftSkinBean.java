/*
 * Describes one skin option of a gift, with a static image string, an animation string and an
 * amount, and is carried inside GiftBean.skin_list. It travels through Parcels with amount first
 * behind a presence byte, then the two strings.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GiftSkinBean implements Parcelable, Serializable {
    public String static_url;
    public String animation_url;
    public Integer amount;

    /**
     * Null amount is reported as 0, though the field itself stays null.
     */
    public Integer getAmount() {
        return null == amount ? 0 : amount;
    }

    public String getAnimation_url() {
        return animation_url;
    }

    public String getStatic_url() {
        return static_url;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setAnimation_url(String animation_url) {
        this.animation_url = animation_url;
    }

    public void setStatic_url(String static_url) {
        this.static_url = static_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // 0 marks a null amount with no int following; 1 means an int follows.
        if (amount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(amount);
        }
        parcel.writeString(this.static_url);
        parcel.writeString(this.animation_url);
    }

    /**
     * Mirrors writeToParcel: presence byte, optional int, then static_url and animation_url; this
     * is also the only constructor.
     */
    public GiftSkinBean(Parcel in) {
        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readInt();
        }
        this.static_url = in.readString();
        this.animation_url = in.readString();
    }

    public static final Creator<GiftSkinBean> CREATOR = new Creator<GiftSkinBean>() {
        @Override
        public GiftSkinBean createFromParcel(Parcel source) {
            return new GiftSkinBean(source);
        }

        @Override
        public GiftSkinBean[] newArray(int size) {
            return new GiftSkinBean[size];
        }
    };

}
