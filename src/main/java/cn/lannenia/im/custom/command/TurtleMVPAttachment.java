/*
 * Holds a voice-room MVP record (avatar, nickname, uid, reward, description) and can be sent as a
 * Parcelable. The five fields are written and read in one fixed order.
 */
package cn.lannenia.im.custom.command;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.custom.ChatConstant;
import cn.lannenia.im.custom.IAttachmentBean;

public class TurtleMVPAttachment implements IAttachmentBean, Parcelable {

    /**
     * The string fields start empty, but a Parcel read can replace them with null if null was
     * written.
     */
    public String avatar = "";

    public String nick_name = "";

    public long uid;

    public String reward = "";

    public String desc = "";

    /**
     * Builds an empty instance whose fields are meant to be set one by one afterwards.
     */
    public TurtleMVPAttachment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (avatar, nick_name, uid, reward, desc) must match the Parcel
        // constructor exactly, because each read takes the next value in sequence.
        dest.writeString(avatar);
        dest.writeString(nick_name);
        dest.writeLong(uid);
        dest.writeString(reward);
        dest.writeString(desc);
    }

    public TurtleMVPAttachment(Parcel in) {
        avatar = in.readString();
        nick_name = in.readString();
        uid = in.readLong();
        reward = in.readString();
        desc = in.readString();
    }

    public static final Creator<TurtleMVPAttachment> CREATOR = new Creator<TurtleMVPAttachment>() {
        @Override
        public TurtleMVPAttachment createFromParcel(Parcel in) {
            return new TurtleMVPAttachment(in);
        }

        @Override
        public TurtleMVPAttachment[] newArray(int size) {
            return new TurtleMVPAttachment[size];
        }
    };

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_TURTLE_MVP_MSG";
    }

    @Override
    public CharSequence getDesc(boolean incoming) {
        // Gives an empty summary for every direction.
        return "";
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_TURTLE_MVP;
    }
}
