/*
 * Represents one banner entry that also serves as a MediaItem and as a Parcelable for passing
 * between components. Its media view exposes only the first image and always reports itself as not
 * a video, while layout_type decides which of the two layout checks succeeds.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.base.image.media.MediaItem;

import java.util.List;

public class BannerBean implements MediaItem, Parcelable {
    public String title = "";
    public String link = "";
    public List<String> images;
    public String fold_image;
    public String content_model = "";
    public String key = "";
    public String dex = "";
    public String layout_type = "";
    public String bg_color = "";
    public long id;

    public BannerBean() {

    }

    /**
     * Compares without regard to case by upper-casing first, so "mix_data" also matches;
     * layout_type must not be null here.
     */
    public boolean isMix(){
        return "MIX_DATA".equals(layout_type.toUpperCase());
    }

    public boolean isAlone(){
        return "SEPARATOR".equals(layout_type.toUpperCase());
    }


    @Override
    public boolean isVideo() {
        return false;
    }

    /**
     * Returns "" when images is null or empty, otherwise images.get(0); for ["a.png", "b.png"] the
     * result is "a.png".
     */
    @Override
    public String getUrlPath() {
        return images == null || images.isEmpty() ? "" : images.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first, then the strings and the image list; the Parcel constructor reads in this
     * same order, so both must change together.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeStringList(this.images);
        dest.writeString(this.fold_image);
        dest.writeString(this.content_model);
        dest.writeString(this.key);
        dest.writeString(this.dex);
        dest.writeString(this.layout_type);
        dest.writeString(this.bg_color);
    }

    public BannerBean(android.os.Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.link = in.readString();
        this.images = in.createStringArrayList();
        this.fold_image = in.readString();
        this.content_model = in.readString();
        this.key = in.readString();
        this.dex = in.readString();
        this.layout_type = in.readString();
        this.bg_color = in.readString();
    }

    public static final Parcelable.Creator<BannerBean> CREATOR = new Parcelable.Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(android.os.Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
