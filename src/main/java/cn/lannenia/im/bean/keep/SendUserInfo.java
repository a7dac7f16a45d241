/*
 * Describes a user by id, sex, avatar, avatar frame, nickname, an im id, gender, a tag string and
 * age. It crosses Parcels as nine values written and read in the same order.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SendUserInfo implements Parcelable, Serializable {
    public long uid;//用户ID
    /**
     * sex defaults to -1 while gender and age default to 0; they are separate fields, and both sex
     * and gender are parcelled.
     */
    public int sex = -1;//用户性别
    public String avatar = "";//头像
    public String avatar_dress = "";//头像框
    public String nick_name = "";//昵称
    public String im_id; // 云信id
    public int gender;
    public String weal = ""; // 身体标签
    public int age; // 年龄

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_dress);
        dest.writeString(this.nick_name);
        dest.writeString(this.im_id);
        dest.writeInt(this.gender);
        dest.writeString(this.weal);
        dest.writeInt(this.age);
    }

    public SendUserInfo() {
    }

    /**
     * Reads uid, sex, three strings, im_id, gender, weal and age in write order; the string
     * defaults from the field declarations are replaced by whatever was written, including null.
     */
    public SendUserInfo(Parcel in) {
        this.uid = in.readLong();
        this.sex = in.readInt();
        this.avatar = in.readString();
        this.avatar_dress = in.readString();
        this.nick_name = in.readString();
        this.im_id = in.readString();
        this.gender = in.readInt();
        this.weal = in.readString();
        this.age = in.readInt();
    }

    public static final Creator<SendUserInfo> CREATOR = new Creator<SendUserInfo>() {
        @Override
        public SendUserInfo createFromParcel(Parcel source) {
            return new SendUserInfo(source);
        }

        @Override
        public SendUserInfo[] newArray(int size) {
            return new SendUserInfo[size];
        }
    };
}
