/*
 * Wraps one VoiceRoomDynamicData for a voice room dynamic data message and makes it Parcelable by
 * delegating to that object's own parceling. The wrapped value is the only state: it is written
 * with writeParcelable and read back with readParcelable, and CREATOR routes through the Parcel
 * constructor.
 */
package cn.lannenia.im.custom.command;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import cn.lannenia.im.bean.keep.VoiceRoomDynamicData;
import cn.lannenia.im.custom.ChatConstant;

@Keep
public class ChatRoomDynamicDataAttachment extends ChatRoomBaseAttachment implements Parcelable {

    public VoiceRoomDynamicData voice_room_dynamic_data;

    public ChatRoomDynamicDataAttachment(VoiceRoomDynamicData voice_room_dynamic_data) {
        this.voice_room_dynamic_data = voice_room_dynamic_data;
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_VOICE_ROOM_DYNAMIC_DATA;
    }

    @Override
    public String getMsgType() {
        return "VOICE_ROOM_DYNAMIC_DATA";
    }

    @Override
    public String getDesc(boolean clicked) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, which is why the read side needs a class
        // loader. A null value is written as a null marker and comes back as null.
        dest.writeParcelable(this.voice_room_dynamic_data, flags);
    }

    public ChatRoomDynamicDataAttachment(Parcel in) {
        this.voice_room_dynamic_data = in.readParcelable(VoiceRoomDynamicData.class.getClassLoader());
    }

    public static final Creator<ChatRoomDynamicDataAttachment> CREATOR = new Creator<ChatRoomDynamicDataAttachment>() {
        @Override
        public ChatRoomDynamicDataAttachment createFromParcel(Parcel source) {
            return new ChatRoomDynamicDataAttachment(source);
        }

        @Override
        public ChatRoomDynamicDataAttachment[] newArray(int size) {
            return new ChatRoomDynamicDataAttachment[size];
        }
    };
}
