/*
 * Holds the data of one room guide entry and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the thirteen fields in one fixed
 * order, pairing readInt/writeInt, readLong/writeLong and readString/writeString. CREATOR rebuilds
 * instances and arrays through that constructor. That order is the wire format, so both sides must
 * change together.
 */
package cn.lannenia.peanut.bean.room.guide;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomGuideBean implements Parcelable {

    public int age;
    public String avatar;
    public String button;
    public String content_md5;
    public long content_size;
    public int count;
    public String nick_name;
    public int sex;
    public String tips;
    public long user_id;
    public long voice_duration;
    public String voice_url;
    public long voice_room_id;

    /**
     * Reads must mirror writeToParcel step for step: a field added, dropped or moved on one side
     * only shifts every later read and fills fields with wrong values.
     */
    public RoomGuideBean(Parcel in) {
        age = in.readInt();
        avatar = in.readString();
        button = in.readString();
        content_md5 = in.readString();
        content_size = in.readLong();
        count = in.readInt();
        nick_name = in.readString();
        sex = in.readInt();
        tips = in.readString();
        user_id = in.readLong();
        voice_duration = in.readLong();
        voice_url = in.readString();
        voice_room_id = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeString(avatar);
        dest.writeString(button);
        dest.writeString(content_md5);
        dest.writeLong(content_size);
        dest.writeInt(count);
        dest.writeString(nick_name);
        dest.writeInt(sex);
        dest.writeString(tips);
        dest.writeLong(user_id);
        dest.writeLong(voice_duration);
        dest.writeString(voice_url);
        dest.writeLong(voice_room_id);
    }

    @Override
    public int describeContents() {
        // 0 states that the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name when unparceling; newArray supplies typed
     * arrays for bean arrays.
     */
    public static final Creator<RoomGuideBean> CREATOR = new Creator<RoomGuideBean>() {
        @Override
        public RoomGuideBean createFromParcel(Parcel in) {
            return new RoomGuideBean(in);
        }

        @Override
        public RoomGuideBean[] newArray(int size) {
            return new RoomGuideBean[size];
        }
    };
}
