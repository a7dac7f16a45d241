/*
 * Carries a contract removal request with an id, a gift name, an avatar list and a string m, and
 * makes it Parcelable. writeToParcel and the Parcel constructor use the same order: rid,
 * gift_name, avatars, then m. CREATOR rebuilds instances through that constructor, and getDesc
 * returns m.
 */
package cn.lannenia.im.custom.command;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.custom.IAttachmentBean;

import java.util.List;

/**
 * 契约解除消息
 */

public class ContractRemoveApplyAttachment implements IAttachmentBean, Parcelable {

    public long rid;
    public String gift_name;
    public String m;
    public List<String> avatars;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getMsgType() {
        return "CONTRACT_REMOVE_APPLY";
    }

    @Override
    public String getDesc(boolean clicked) {
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rid);
        dest.writeString(this.gift_name);
        // The list is written between the two strings. The reader must call createStringArrayList
        // at the same position, or the later readString would consume list data.
        dest.writeStringList(this.avatars);
        dest.writeString(this.m);
    }

    public ContractRemoveApplyAttachment() {
    }

    public ContractRemoveApplyAttachment(Parcel in) {
        this.rid = in.readLong();
        this.gift_name = in.readString();
        // createStringArrayList returns null when a null list was written, so avatars can come
        // back null.
        this.avatars = in.createStringArrayList();
        this.m = in.readString();
    }

    public static final Parcelable.Creator<ContractRemoveApplyAttachment> CREATOR = new Parcelable.Creator<ContractRemoveApplyAttachment>() {
        @Override
        public ContractRemoveApplyAttachment createFromParcel(Parcel source) {
            return new ContractRemoveApplyAttachment(source);
        }

        @Override
        public ContractRemoveApplyAttachment[] newArray(int size) {
            return new ContractRemoveApplyAttachment[size];
        }
    };
}
