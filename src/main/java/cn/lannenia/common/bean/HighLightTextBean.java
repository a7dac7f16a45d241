/*
 * Parcels a text together with its list of highlighted parts, each part parcelled through
 * HighLightBean's own CREATOR.
 */
package cn.lannenia.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A text with the parts of it that are shown highlighted. */
public class HighLightTextBean implements Parcelable {
    public String text = "";
    public List<HighLightBean> list = new ArrayList<>();

    public HighLightTextBean() {
    }

    protected HighLightTextBean(Parcel in) {
        text = in.readString();
        // Reads in the order written, text then list; a list written as null comes back null
        // rather than empty.
        list = in.createTypedArrayList(HighLightBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // Each element is written through its own writeToParcel, so HighLightBean fixes the layout
        // of the list's entries.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HighLightTextBean> CREATOR = new Creator<HighLightTextBean>() {
        @Override
        public HighLightTextBean createFromParcel(Parcel in) {
            return new HighLightTextBean(in);
        }

        @Override
        public HighLightTextBean[] newArray(int size) {
            return new HighLightTextBean[size];
        }
    };
}
