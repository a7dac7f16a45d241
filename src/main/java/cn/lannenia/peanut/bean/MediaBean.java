/*
 * One media item with plain and WeliLib-processed URL variants, exposed through MediaItem.
 * getPhotoUrl and getVideoUrl choose which variant to return, and resource_type decides isPhoto
 * and isVideo.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lannenia.common.libs.WeliLib;

import app.common.base.image.media.MediaItem;

public class MediaBean implements Parcelable, MediaItem {

    public String resource_type;
    public String frame_encrypt_url;
    public String encrypt_url;
    public String frame_url;
    public String url;

    public static String RESOURCE_TYPE_AVATAR = "AVATAR";//AVATAR 头像

    public static String RESOURCE_TYPE_PICTURE = "PICTURE";//PICTURE 图片

    public static String RESOURCE_TYPE_VIDEO = "VIDEO";//VIDEO 视频

    public boolean changed = false;//图片是否修改过

    public MediaBean() {
    }

    /**
     * Reads the five strings and then the changed flag as a byte, where nonzero means true,
     * matching the writeToParcel order.
     */
    public MediaBean(Parcel in) {
        resource_type = in.readString();
        frame_encrypt_url = in.readString();
        encrypt_url = in.readString();
        frame_url = in.readString();
        url = in.readString();
        changed = in.readByte() != 0;
    }

    /**
     * Prefers frame_url. If that is empty, it returns an empty string when frame_encrypt_url is
     * also empty; otherwise it returns WeliLib's doTheSecrypt result on frame_encrypt_url with
     * argument 6. Example: frame_url null and frame_encrypt_url empty gives an empty string.
     */
    public String getPhotoUrl() {
        if (!TextUtils.isEmpty(frame_url)) {
            return frame_url;
        }
        if (TextUtils.isEmpty(frame_encrypt_url)) {
            return "";
        }
        return WeliLib.getInstance().doTheSecrypt(frame_encrypt_url, 6);
    }

    /**
     * Follows the same order as getPhotoUrl, using url and encrypt_url.
     */
    public String getVideoUrl() {
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (TextUtils.isEmpty(encrypt_url)) {
            return "";
        }
        return WeliLib.getInstance().doTheSecrypt(encrypt_url, 6);
    }

    /**
     * Only PICTURE counts; an AVATAR or null type makes both isPhoto and isVideo false.
     */
    public boolean isPhoto() {
        return RESOURCE_TYPE_PICTURE.equals(resource_type);
    }

    @Override
    public boolean isVideo() {
        return RESOURCE_TYPE_VIDEO.equals(resource_type);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resource_type);
        dest.writeString(frame_encrypt_url);
        dest.writeString(encrypt_url);
        dest.writeString(frame_url);
        dest.writeString(url);
        dest.writeByte((byte) (changed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    /**
     * Returns the photo URL for every type, so a video yields its frame URL here, not its video
     * address.
     */
    @Override
    public String getUrlPath() {
        return getPhotoUrl();
    }
}
