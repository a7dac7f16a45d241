/*
 * Carries a bottle chat message (id, text, voice clip url and duration, content hash and size) and
 * lets Android pass it between components through a Parcel. writeToParcel and the Parcel
 * constructor handle the same six fields in the same order, and CREATOR relies on that order when
 * it rebuilds an instance. isPlay and playNumber stay local to one object.
 */
package cn.lannenia.im.custom.command;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class BottleChatAttachment implements IAttachmentBean,Parcelable {

    public int bottle_id;
    public String text = "";
    public String voice_url = "";
    public int voice_duration;
    public String content_md5 = "";
    public int content_size;
    /**
     * isPlay and playNumber are not written to the parcel, so an instance rebuilt through CREATOR
     * always starts with isPlay false and playNumber 0.
     */
    public boolean isPlay=false;
    public int playNumber=0;
    @Override
    public int getType() {
        return ChatConstant.MESSAGE_BOTTLE_CHAT_MSG;
    }

    @Override
    public String getMsgType() {
        return "BOTTLE_CHAT_MSG";
    }

    @Override
    public CharSequence getDesc(boolean flag) {
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field. Swapping two writes of the same kind would silently swap their values.
        dest.writeInt(this.bottle_id);
        dest.writeString(this.text);
        dest.writeString(this.voice_url);
        dest.writeInt(this.voice_duration);
        dest.writeString(this.content_md5);
        dest.writeInt(this.content_size);
    }

    public BottleChatAttachment() {
    }

    public BottleChatAttachment(Parcel in) {
        this.bottle_id = in.readInt();
        this.text = in.readString();
        this.voice_url = in.readString();
        this.voice_duration = in.readInt();
        this.content_md5 = in.readString();
        this.content_size = in.readInt();
    }

    public static final Parcelable.Creator<BottleChatAttachment> CREATOR = new Parcelable.Creator<BottleChatAttachment>() {
        @Override
        public BottleChatAttachment createFromParcel(Parcel source) {
            return new BottleChatAttachment(source);
        }

        @Override
        public BottleChatAttachment[] newArray(int size) {
            return new BottleChatAttachment[size];
        }
    };
}
