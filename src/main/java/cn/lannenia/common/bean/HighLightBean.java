/*
 * Three strings that travel through a Parcel, written and read in the same fixed order: content,
 * color, url.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One highlighted part of a text: its words, colour (#rrggbb or #aarrggbb) and the link it opens. */
public class HighLightBean implements Parcelable {
    public String content = "";
    public String color = "";
    public String url = "";

    public HighLightBean() {
    }

    public HighLightBean(String content, String color) {
        this.content = content;
        this.color = color;
    }

    public HighLightBean(String content, String color, String url) {
        this(content, color);
        this.url = url;
    }

    /**
     * Must read the fields in the order writeToParcel writes them; a field written as null comes
     * back null, not as the empty default.
     */
    protected HighLightBean(Parcel in) {
        content = in.readString();
        color = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(color);
        dest.writeString(url);
    }

    /**
     * 0: the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild the bean, and arrays of it, from a Parcel.
     */
    public static final Creator<HighLightBean> CREATOR = new Creator<HighLightBean>() {
        @Override
        public HighLightBean createFromParcel(Parcel in) {
            return new HighLightBean(in);
        }

        @Override
        public HighLightBean[] newArray(int size) {
            return new HighLightBean[size];
        }
    };
}
