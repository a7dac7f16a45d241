package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's settings block of the profile: who may message the user (ALL, ATTENTION or FANS) and
 * the feature switches that are on for the user.
 */
public class SettingInfo implements Parcelable {
    public String chat_limit;
    public List<String> switches;

    public SettingInfo() {
    }

    protected SettingInfo(Parcel in) {
        chat_limit = in.readString();
        switches = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chat_limit);
        dest.writeStringList(switches);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SettingInfo> CREATOR = new Creator<SettingInfo>() {
        @Override
        public SettingInfo createFromParcel(Parcel in) {
            return new SettingInfo(in);
        }

        @Override
        public SettingInfo[] newArray(int size) {
            return new SettingInfo[size];
        }
    };
}
