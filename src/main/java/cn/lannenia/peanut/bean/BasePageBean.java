/*
 * Holds one page of a paged list: position and size counts, a has_next flag, a timestamp, a modes
 * list and the items of type T. As a Parcelable it writes only the paging fields, timestamp and
 * modes, in the order the Parcel constructor reads them.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BasePageBean<T> implements Parcelable {
    public int page_index;
    public int page_size;
    public int total_page;
    public int total;

    public boolean has_next;

    public int update_num;

    public Long timestamp;

    public List<String> modes;

    public List<T> content;

    public BasePageBean(Parcel in) {
        page_index = in.readInt();
        page_size = in.readInt();
        total_page = in.readInt();
        total = in.readInt();
        has_next = in.readByte() != 0;
        update_num = in.readInt();
        // Mirrors the presence byte: 0 leaves timestamp null, and anything else reads the long
        // that follows.
        if (in.readByte() == 0) {
            timestamp = null;
        } else {
            timestamp = in.readLong();
        }
        modes = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page_index);
        dest.writeInt(page_size);
        dest.writeInt(total_page);
        dest.writeInt(total);
        dest.writeByte((byte) (has_next ? 1 : 0));
        dest.writeInt(update_num);
        // A presence byte comes first because a boxed Long may be null: null writes just 0, while
        // 1700 writes 1 and then the long 1700.
        if (timestamp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timestamp);
        }
        dest.writeStringList(modes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasePageBean> CREATOR = new Creator<BasePageBean>() {
        @Override
        public BasePageBean createFromParcel(Parcel in) {
            return new BasePageBean(in);
        }

        @Override
        public BasePageBean[] newArray(int size) {
            return new BasePageBean[size];
        }
    };
}
