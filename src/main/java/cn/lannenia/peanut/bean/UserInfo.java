/*
 * Holds one user's profile, counters, wallet, decorations and safe-mode settings, filled from JSON
 * by Gson (the vip field names a Gson adapter) and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. That order differs from the declaration order in places, so
 * adding or moving a field means changing both methods at the same position. CREATOR rebuilds
 * instances through that constructor. The real-auth helpers classify real_auth_status by exact
 * string match, and getDressUp and getLevel hide null values behind fresh defaults.
 */
package cn.lannenia.peanut.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lannenia.im.bean.DressUp;
import cn.lannenia.im.bean.Level;
import cn.lannenia.im.bean.keep.DunInfo;
import cn.lannenia.im.bean.keep.MakeFriendsTagBean;

import g.d.c.c0.BooleanTypeAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

public class UserInfo implements Parcelable {

    public String ad_code;

    public String address;

    public int age;

    public String alias;

    public String avatar = "";

    public String birthday = "";

    public String city_key;

    public long create_time;

    public boolean complete;

    public ImAccountBean im_account;

    public String nick_name = "";

    public String open_uid;

    public String phone;

    /**
     * Starts at -1 rather than 0, so a user built with the no-arg constructor has a value distinct
     * from 0; the Parcel constructor overwrites it with whatever was written.
     */
    public int sex = -1;

    public long uid;

    /**
     * Gson converts this field with BooleanTypeAdapter instead of its default boolean handling;
     * parcelling still stores it as one byte, 1 for true and 0 for false.
     */
    @JsonAdapter(BooleanTypeAdapter.class)
    public boolean vip;

    public long vip_expire_time;

    public String peanut_id;

    public List<LiveVideo> moments;

    public int new_admirers;

    public int new_visitors;

    public int new_attentions;

    public int new_fans;

    public int admirers;

    public int visitors;

    public int friends;

    public int attentions;

    public int fans;

    public List<MediaBean> medias;

    //星座
    public String constellation;

    public WalletBean wallet;
    //vip试用天数
    public int vip_trial_days;
    public String signature = "";
    public int official;

    public UserBindInfo user_bind_info;
    public int create_live_entrance;
    public List<MakeFriendsTagBean> medals;

    public List<MakeFriendsTagBean> tags;
    public String real_auth_pic = "";
    public String real_auth_status = "";
    /**
     * Initializers like this one run before the Parcel constructor body, which then replaces the
     * object with whatever readParcelable returns, possibly null; the same holds for dress_up,
     * level and popular_level.
     */
    public DunInfo dun_info = new DunInfo();
    public boolean record_screen;
    //头像框以及装饰信息
    public DressUp dress_up = new DressUp();
    public Level level = new Level();
    public String new_comer_pic = "";
    public String avatar_dress = "";
    //设置属性
    public SettingInfo setting_info;
    public int welfare_status = 0;
    //是否开启显示动图头像
    public int gif_avatar_switch;
    public NobleInfo noble_info;
    //是否开启神秘人
    public int mystery = 0;
    public int free_photos_count = 0;
    public String home_plus = "";
    public String home_plus_ani_layout = "";
    //是否开启安全模式
    public int safe = 0;
    //安全模式金币
    public int safe_gold = 0;
    //安全模试余额
    public int safe_money = 0;
    //安全模式密码设置
    public int safe_password;
    public int gift_one_key = 0;
    public Level popular_level = new Level();
    //是否内部账号
    public int inner = 0;

    /**
     * When dress_up is null, returns a new DressUp without storing it, so changes made to the
     * returned object in that case are not kept on this user.
     */
    public DressUp getDressUp() {
        return dress_up == null ? new DressUp() : dress_up;
    }

    /**
     * Same null handling as getDressUp: a fresh Level is returned but not saved into the field.
     */
    public Level getLevel() {
        return level == null ? new Level() : level;
    }

    //实名验证通过
    public boolean isRealAuthPass() {
        return "PASS".equals(real_auth_status);
    }

    //实名验证处理中
    public boolean isRealAuthPending() {
        return "PENDING".equals(real_auth_status);
    }

    //实名验证不通过
    public boolean isRealAuthDeny() {
        return "DENY".equals(real_auth_status);
    }

    //未实名
    public boolean isRealAuthNone() {
        // True for any status other than the three exact, case-sensitive strings, including null,
        // empty and lower-case "pass", since equals is called on the constant.
        return !isRealAuthPass() && !isRealAuthPending() && !isRealAuthDeny();
    }

    /**
     * Must read in the same order and with the same types as writeToParcel writes; for example,
     * record_screen is read after inner even though it is declared much earlier, because that is
     * where writeToParcel puts it.
     */
    public UserInfo(Parcel in) {
        ad_code = in.readString();
        address = in.readString();
        age = in.readInt();
        alias = in.readString();
        avatar = in.readString();
        birthday = in.readString();
        city_key = in.readString();
        create_time = in.readLong();
        // Booleans travel as a single byte; any non-zero byte reads as true.
        complete = in.readByte() != 0;
        im_account = in.readParcelable(ImAccountBean.class.getClassLoader());
        nick_name = in.readString();
        open_uid = in.readString();
        phone = in.readString();
        sex = in.readInt();
        uid = in.readLong();
        vip = in.readByte() != 0;
        vip_expire_time = in.readLong();
        peanut_id = in.readString();
        // createTypedArrayList rebuilds the list written by writeTypedList, and a null list
        // written on the other side comes back as null.
        moments = in.createTypedArrayList(LiveVideo.CREATOR);
        new_admirers = in.readInt();
        new_visitors = in.readInt();
        new_attentions = in.readInt();
        new_fans = in.readInt();
        admirers = in.readInt();
        visitors = in.readInt();
        friends = in.readInt();
        attentions = in.readInt();
        fans = in.readInt();
        medias = in.createTypedArrayList(MediaBean.CREATOR);
        constellation = in.readString();
        wallet = in.readParcelable(WalletBean.class.getClassLoader());
        vip_trial_days = in.readInt();
        official = in.readInt();
        signature = in.readString();
        real_auth_pic = in.readString();
        real_auth_status = in.readString();
        user_bind_info = in.readParcelable(UserBindInfo.class.getClassLoader());
        create_live_entrance = in.readInt();
        dun_info = in.readParcelable(DunInfo.class.getClassLoader());
        dress_up = in.readParcelable(DressUp.class.getClassLoader());
        level = in.readParcelable(Level.class.getClassLoader());
        new_comer_pic = in.readString();
        avatar_dress = in.readString();
        setting_info = in.readParcelable(SettingInfo.class.getClassLoader());
        welfare_status = in.readInt();
        gif_avatar_switch = in.readInt();
        // An exception while reading noble_info is caught and dropped, leaving noble_info null,
        // and reading continues with mystery.
        try {
            noble_info = in.readParcelable(NobleInfo.class.getClassLoader());
        } catch (Exception e) {
            //读取失败时忽略
        }
        mystery = in.readInt();
        free_photos_count = in.readInt();
        home_plus = in.readString();
        home_plus_ani_layout = in.readString();
        safe = in.readInt();
        safe_gold = in.readInt();
        safe_money = in.readInt();
        safe_password = in.readInt();
        inner = in.readInt();
        record_screen = in.readByte() != 0;
        gift_one_key = in.readInt();
        popular_level = in.readParcelable(Level.class.getClassLoader());
        medals = in.createTypedArrayList(MakeFriendsTagBean.CREATOR);
        tags = in.createTypedArrayList(MakeFriendsTagBean.CREATOR);
    }

    public UserInfo() {
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ad_code);
        dest.writeString(address);
        dest.writeInt(age);
        dest.writeString(alias);
        dest.writeString(avatar);
        dest.writeString(birthday);
        dest.writeString(city_key);
        dest.writeLong(create_time);
        // Written as 1 or 0 to match the readByte() != 0 check in the constructor.
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeParcelable(im_account, flags);
        dest.writeString(nick_name);
        dest.writeString(open_uid);
        dest.writeString(phone);
        dest.writeInt(sex);
        dest.writeLong(uid);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeLong(vip_expire_time);
        dest.writeString(peanut_id);
        dest.writeTypedList(moments);
        dest.writeInt(new_admirers);
        dest.writeInt(new_visitors);
        dest.writeInt(new_attentions);
        dest.writeInt(new_fans);
        dest.writeInt(admirers);
        dest.writeInt(visitors);
        dest.writeInt(friends);
        dest.writeInt(attentions);
        dest.writeInt(fans);
        dest.writeTypedList(medias);
        dest.writeString(constellation);
        dest.writeParcelable(wallet, flags);
        dest.writeInt(vip_trial_days);
        dest.writeInt(official);
        dest.writeString(signature);
        dest.writeString(real_auth_pic);
        dest.writeString(real_auth_status);
        dest.writeParcelable(user_bind_info, flags);
        dest.writeInt(create_live_entrance);
        dest.writeParcelable(dun_info, flags);
        dest.writeParcelable(dress_up, flags);
        dest.writeParcelable(level, flags);
        dest.writeString(new_comer_pic);
        dest.writeString(avatar_dress);
        dest.writeParcelable(setting_info, flags);
        dest.writeInt(welfare_status);
        dest.writeInt(gif_avatar_switch);
        dest.writeParcelable(noble_info, flags);
        dest.writeInt(mystery);
        dest.writeInt(free_photos_count);
        dest.writeString(home_plus);
        dest.writeString(home_plus_ani_layout);
        dest.writeInt(safe);
        dest.writeInt(safe_gold);
        dest.writeInt(safe_money);
        dest.writeInt(safe_password);
        dest.writeInt(inner);
        dest.writeByte((byte) (record_screen ? 1 : 0));
        dest.writeInt(gift_one_key);
        dest.writeParcelable(popular_level, flags);
        dest.writeTypedList(medals);
        dest.writeTypedList(tags);
    }

    /**
     * Lets Parcel-based code recreate UserInfo objects through the Parcel constructor; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
