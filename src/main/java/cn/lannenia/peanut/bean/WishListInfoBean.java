/*
 * Parcelable wish-list data made of an outer bean (status, wishes, helper avatars and helper
 * count) and a nested per-gift entry. The outer bean writes its wishes with writeTypedList and
 * reads them back through WishVoListBean.CREATOR, so the two classes' parcel layouts are linked.
 * Each writeToParcel must match its Parcel constructor field by field, because a Parcel stores no
 * field names.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import cn.lannenia.im.bean.keep.GiftBean;

/**
 * A user's wish list: whether it is on (wish_status 0), the wished gifts with how many are wished
 * for and how many were received, and the avatars of those who helped.
 */
public class WishListInfoBean implements Parcelable {
    public int wish_status;
    /**
     * Starts as an empty list only for the no-arg constructor. The Parcel constructor replaces it
     * with whatever createTypedArrayList returns, which is null when a null list was written.
     */
    public List<WishVoListBean> wish_vo_list = new ArrayList<>();
    /**
     * No default value, so it stays null until it is set or read from a Parcel.
     */
    public List<String> avatar_list;
    public int help_count;

    public WishListInfoBean() {
    }

    protected WishListInfoBean(Parcel in) {
        wish_status = in.readInt();
        wish_vo_list = in.createTypedArrayList(WishVoListBean.CREATOR);
        avatar_list = in.createStringArrayList();
        help_count = in.readInt();
    }

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public List<WishVoListBean> getWish_vo_list() {
        return wish_vo_list;
    }

    public int getHelp_count() {
        return help_count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(wish_status);
        // writeTypedList writes each item inline through the item's own writeToParcel, without a
        // class name. That is why the read side must name WishVoListBean.CREATOR explicitly.
        dest.writeTypedList(wish_vo_list);
        dest.writeStringList(avatar_list);
        dest.writeInt(help_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WishListInfoBean> CREATOR = new Creator<WishListInfoBean>() {
        @Override
        public WishListInfoBean createFromParcel(Parcel in) {
            return new WishListInfoBean(in);
        }

        @Override
        public WishListInfoBean[] newArray(int size) {
            return new WishListInfoBean[size];
        }
    };

    /** One wish: the gift (none on the "add" placeholder), how many are wished for and received. */
    public static class WishVoListBean implements Parcelable {
        public GiftBean gift;
        public int wish_count;
        public int receive_count;

        public WishVoListBean() {
        }

        protected WishVoListBean(Parcel in) {
            // writeParcelable stores the class name before the data, so a null gift (the add
            // placeholder) comes back as null. The reader needs GiftBean's class loader to resolve
            // that stored name.
            gift = in.readParcelable(GiftBean.class.getClassLoader());
            wish_count = in.readInt();
            receive_count = in.readInt();
        }

        public GiftBean getGift() {
            return gift;
        }

        public int getWish_count() {
            return wish_count;
        }

        public int getReceive_count() {
            return receive_count;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(gift, flags);
            dest.writeInt(wish_count);
            dest.writeInt(receive_count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WishVoListBean> CREATOR = new Creator<WishVoListBean>() {
            @Override
            public WishVoListBean createFromParcel(Parcel in) {
                return new WishVoListBean(in);
            }

            @Override
            public WishVoListBean[] newArray(int size) {
                return new WishVoListBean[size];
            }
        };
    }
}
