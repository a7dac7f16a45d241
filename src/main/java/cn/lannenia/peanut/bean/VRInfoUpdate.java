/*
 * A room-info change that can travel in a Parcel. The two ids are fixed at construction, game_type
 * can be given then too, and topic and announcement are set afterwards. writeToParcel writes the
 * five fields in order, and CREATOR reads them back in that same order.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改房间信息（PATCH 的请求体）：玩法、话题或公告；没设置的字段不序列化。
 */
public class VRInfoUpdate implements Parcelable {
    private final long live_record_id;
    private final long voice_room_id;
    private String game_type;
    private String topic;
    private String room_announcement;

    public VRInfoUpdate(long live_record_id, long voice_room_id) {
        this(live_record_id, voice_room_id, null);
    }

    public VRInfoUpdate(long live_record_id, long voice_room_id, String game_type) {
        this.live_record_id = live_record_id;
        this.voice_room_id = voice_room_id;
        this.game_type = game_type;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setRoom_announcement(String room_announcement) {
        this.room_announcement = room_announcement;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(live_record_id);
        dest.writeLong(voice_room_id);
        dest.writeString(game_type);
        dest.writeString(topic);
        dest.writeString(room_announcement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VRInfoUpdate> CREATOR = new Creator<VRInfoUpdate>() {
        @Override
        public VRInfoUpdate createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the two longs are read as
            // live_record_id then voice_room_id, which matches the write order.
            VRInfoUpdate update = new VRInfoUpdate(in.readLong(), in.readLong(), in.readString());
            // topic and room_announcement are assigned to the fields directly because no
            // constructor takes them. They come after game_type in the parcel.
            update.topic = in.readString();
            update.room_announcement = in.readString();
            return update;
        }

        @Override
        public VRInfoUpdate[] newArray(int size) {
            return new VRInfoUpdate[size];
        }
    };
}
