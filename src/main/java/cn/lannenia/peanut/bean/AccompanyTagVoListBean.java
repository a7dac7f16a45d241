/*
 * Describes one tag with id, order, sex and text fields plus a select flag, and can travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the seven
 * fields in one fixed order, and CREATOR calls that constructor when the system rebuilds the
 * object.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccompanyTagVoListBean implements Parcelable {
    public String first_tab;
    public int id;
    public int order;
    public String personality;
    public int sex;
    public String tag_name;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Starts false and is parcelled like the other fields, so a tag's selected state survives a
     * parcel round trip.
     */
    public boolean select = false;

    public String getFirst_tab() {
        return first_tab;
    }

    public int getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getPersonality() {
        return personality;
    }

    public int getSex() {
        return sex;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setFirst_tab(String first_tab) {
        this.first_tab = first_tab;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPersonality(String personality) {
        this.personality = personality;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly, because a Parcel keeps no field
     * names; the boolean goes out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.first_tab);
        dest.writeInt(this.id);
        dest.writeInt(this.order);
        dest.writeString(this.personality);
        dest.writeInt(this.sex);
        dest.writeString(this.tag_name);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    public AccompanyTagVoListBean() {
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; any nonzero byte becomes true for
     * select.
     */
    public AccompanyTagVoListBean(Parcel in) {
        this.first_tab = in.readString();
        this.id = in.readInt();
        this.order = in.readInt();
        this.personality = in.readString();
        this.sex = in.readInt();
        this.tag_name = in.readString();
        this.select = in.readByte() != 0;
    }

    public static final Creator<AccompanyTagVoListBean> CREATOR = new Creator<AccompanyTagVoListBean>() {
        @Override
        public AccompanyTagVoListBean createFromParcel(Parcel source) {
            return new AccompanyTagVoListBean(source);
        }

        @Override
        public AccompanyTagVoListBean[] newArray(int size) {
            return new AccompanyTagVoListBean[size];
        }
    };
}
