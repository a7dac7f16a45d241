/*
 * Holds immutable headline data that can travel in a Parcel. The constructor sets all ten final
 * fields, and writeToParcel writes them in constructor parameter order. CREATOR rebuilds an object
 * by passing reads in that same order straight back to the constructor, so the write order and the
 * parameter order must stay identical.
 */
package cn.lannenia.peanut.bean.world;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 世界头条：发布者、所在房间、缓冲和生效秒数、内容、花费的钻石，以及发布后用户剩余的钻石。
 */
public class WorldHeadLinesVoBean implements Parcelable {
    private final long uid;
    private final String nick_name;
    private final String avatar;
    private final long voice_room_id;
    private final long buffer_time;
    private final long effective_time;
    private final String head_lines_text;
    private final long diamonds;
    /**
     * Unlike diamonds, the user's remaining diamonds are a String, so they go through writeString
     * and readString rather than the long calls.
     */
    private final String user_diamonds;
    /**
     * version has no getter, but it is still written last and read last, so it survives the
     * parcel.
     */
    private final long version;

    public WorldHeadLinesVoBean(long uid, String nick_name, String avatar, long voice_room_id, long buffer_time,
                                long effective_time, String head_lines_text, long diamonds, String user_diamonds, long version) {
        this.uid = uid;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.voice_room_id = voice_room_id;
        this.buffer_time = buffer_time;
        this.effective_time = effective_time;
        this.head_lines_text = head_lines_text;
        this.diamonds = diamonds;
        this.user_diamonds = user_diamonds;
        this.version = version;
    }

    public long getUid() { return uid; }
    public String getNick_name() { return nick_name; }
    public String getAvatar() { return avatar; }
    public long getVoice_room_id() { return voice_room_id; }
    public long getBuffer_time() { return buffer_time; }
    public long getEffective_time() { return effective_time; }
    public String getHead_lines_text() { return head_lines_text; }
    public long getDiamonds() { return diamonds; }
    public String getUser_diamonds() { return user_diamonds; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick_name);
        dest.writeString(avatar);
        dest.writeLong(voice_room_id);
        dest.writeLong(buffer_time);
        dest.writeLong(effective_time);
        dest.writeString(head_lines_text);
        dest.writeLong(diamonds);
        dest.writeString(user_diamonds);
        dest.writeLong(version);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Android finds the creator through this public static field named CREATOR, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<WorldHeadLinesVoBean> CREATOR = new Creator<WorldHeadLinesVoBean>() {
        @Override
        public WorldHeadLinesVoBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each read fills the parameter at its
            // position. The kinds must pair up with the writes: long, String, String, three longs,
            // String, long, String, long.
            return new WorldHeadLinesVoBean(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readLong(),
                    in.readLong(), in.readString(), in.readLong(), in.readString(), in.readLong());
        }

        @Override
        public WorldHeadLinesVoBean[] newArray(int size) { return new WorldHeadLinesVoBean[size]; }
    };
}
