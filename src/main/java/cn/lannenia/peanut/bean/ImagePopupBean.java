/*
 * Describes one image popup, parceled field by field, including a locally kept show counter;
 * HomePopupBean matches entries by their id when replacing them.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImagePopupBean implements Parcelable {
    public long id;
    public int cant_close;
    public int dex;
    public int show_count;
    //分类key
    public String key = "";
    //    弹窗标题说明
    public String title = "";
    //    点击弹窗跳转的链接
    public String link = "";
    //    弹框图片，可配多张
    public List<String> images;
    //照片模式
    public String content_model = "";
    /**
     * Parceled along with the other fields, so the count survives a round trip through a Parcel.
     */
    public int todayShowCount;//自己控制弹出的次数

    /**
     * Reads in exactly the order writeToParcel writes: id, cant_close, dex, show_count, key,
     * title, link, images, content_model, todayShowCount. The empty-string defaults are
     * overwritten here, so a null that was written comes back null, not empty.
     */
    public ImagePopupBean(Parcel in) {
        id = in.readLong();
        cant_close = in.readInt();
        dex = in.readInt();
        show_count = in.readInt();
        key = in.readString();
        title = in.readString();
        link = in.readString();
        images = in.createStringArrayList();
        content_model = in.readString();
        todayShowCount = in.readInt();
    }

    public static final Creator<ImagePopupBean> CREATOR = new Creator<ImagePopupBean>() {
        @Override
        public ImagePopupBean createFromParcel(Parcel in) {
            return new ImagePopupBean(in);
        }

        @Override
        public ImagePopupBean[] newArray(int size) {
            return new ImagePopupBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(cant_close);
        dest.writeInt(dex);
        dest.writeInt(show_count);
        dest.writeString(key);
        dest.writeString(title);
        dest.writeString(link);
        dest.writeStringList(images);
        dest.writeString(content_model);
        dest.writeInt(todayShowCount);
    }
}
