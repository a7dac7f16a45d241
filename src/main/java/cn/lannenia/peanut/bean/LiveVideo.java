/*
 * Video data with a cover image, an address, a size and a play time, parceled so it can pass
 * between Android components.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveVideo implements Parcelable {

    public long id;
    // 视频的封面图
    public String cover = "";
    // 视频地址
    public String video = "";
    // 视频的高
    public int height = 0;
    //视频的宽
    public int width = 0;
    //播放时间
    public int time = 0;

    public LiveVideo() {
    }

    /**
     * Reads in the order cover, video, id, height, width, time. This differs from the field
     * declaration order but matches writeToParcel, so both must change together. The no-arg
     * constructor keeps the defaults of empty strings and zeros.
     */
    public LiveVideo(Parcel in) {
        cover = in.readString();
        video = in.readString();
        id = in.readLong();
        height = in.readInt();
        width = in.readInt();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cover);
        dest.writeString(video);
        dest.writeLong(id);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveVideo> CREATOR = new Creator<LiveVideo>() {
        @Override
        public LiveVideo createFromParcel(Parcel in) {
            return new LiveVideo(in);
        }

        @Override
        public LiveVideo[] newArray(int size) {
            return new LiveVideo[size];
        }
    };
}
