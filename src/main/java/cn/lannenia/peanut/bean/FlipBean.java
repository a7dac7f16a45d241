/*
 * A parcelable text item with highlight entries and a timestamp; NoticeBean carries these in a
 * list when passing them through a Parcel.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.common.bean.HighLightBean;

import java.util.List;

public class FlipBean implements Parcelable {

    public String content = "";
    public List<HighLightBean> hl_texts;
    public long time;

    /**
     * Reads the fields in the order writeToParcel writes them: content, highlight list, time.
     * Changing one side alone misaligns every later field. A null list that was written comes back
     * null.
     */
    public FlipBean(Parcel in) {
        content = in.readString();
        hl_texts = in.createTypedArrayList(HighLightBean.CREATOR);
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeTypedList(hl_texts);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlipBean> CREATOR = new Creator<FlipBean>() {
        @Override
        public FlipBean createFromParcel(Parcel in) {
            return new FlipBean(in);
        }

        @Override
        public FlipBean[] newArray(int size) {
            return new FlipBean[size];
        }
    };
}
