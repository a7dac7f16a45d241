package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video handed to the media viewer ("/setting/media_viewer", extra
 * "media_list"). The type uses the server's resource_type names, so a profile's MediaBean can be
 * passed through as it is.
 */
public class MediaItemBean implements Parcelable {
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_VIDEO = "VIDEO";

    /** The picture, or the video's cover. */
    public String url;
    /** The video itself; empty for a picture. */
    public String videoUrl;
    public String type = TYPE_IMAGE;

    public MediaItemBean() {
    }

    public MediaItemBean(String url, String videoUrl, String type) {
        this.url = url;
        this.videoUrl = videoUrl;
        this.type = type;
    }

    protected MediaItemBean(Parcel in) {
        url = in.readString();
        videoUrl = in.readString();
        type = in.readString();
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(videoUrl);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItemBean> CREATOR = new Creator<MediaItemBean>() {
        @Override
        public MediaItemBean createFromParcel(Parcel in) {
            return new MediaItemBean(in);
        }

        @Override
        public MediaItemBean[] newArray(int size) {
            return new MediaItemBean[size];
        }
    };
}
