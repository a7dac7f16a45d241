/*
 * Models one gift item with its display, animation, price, backpack, limit and contract settings,
 * and supplies getIcon, getName and getSendNum for the Gift interface. Fields are nullable boxed
 * values; the getters turn null into defaults (0, empty string, -1 for end time, 1 for play limit,
 * false for flags) so callers skip null checks. setId and setGift_id each write both id fields.
 * writeToParcel and the Parcel constructor share one fixed field order, with a presence byte
 * before each nullable number and a three-state byte for each Boolean, so the two must always
 * change together.
 */
package cn.lannenia.im.bean.keep;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lannenia.im.bean.Gift;
import cn.lannenia.im.bean.GiftContractInfo;

import base.common.util.StringUtil;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftBean implements Parcelable, Serializable, Gift {
    /**
     * Expected values of price_type; isGoldGift is true only for BEAN.
     */
    public static final String PRICE_TYPE_BEAN = "BEAN";
    public static final String PRICE_TYPE_DIAMOND = "DIAMOND";

    /**
     * Expected values of show_limit_type, read back through getShowType; subscribeChange tests for
     * the REMAINING_NUM text.
     */
    public static final String SHOW_TYPE_COUNT_DOWN = "COUNT_DOWN";
    public static final String SHOW_TYPE_OFFLINE_TIME = "OFFLINE_TIME";
    public static final String SHOW_TYPE_REMAINING_NUM = "REMAINING_NUM";

    /**
     * Expected values of type; getType returns an empty string, never null, when it is unset.
     */
    public static final String TYPE_NORMAL = "NORMAL";  // 普通
    public static final String TYPE_ACTIVITY = "ACTIVITY";  // 活动
    public static final String TYPE_CONTRACT = "CONTRACT";      // 契约
    public static final String TYPE_LEVEL = "LEVEL";        // 等级礼物
    public static final String TYPE_BOX = "BOX";        // 盲盒
    public static final String TYPE_LUCKY = "LUCKY";        // 幸运包
    public static final String TYPE_MAGIC = "MAGIC";        // 魔法包
    public static final String TYPE_ELIMINATE = "ELIMINATE";    // 消除礼物
    public Long ani_time;// 动画时长
    public String ani_type;//动画类型（static，animation）
    public String ani_url;//动画地址
    public Integer gift_num;//礼物数量
    public String num_show;//数量显示
    public String icon;//礼物图标
    /**
     * id and gift_id both identify the gift: setId and setGift_id keep them equal, and getId falls
     * back to gift_id when id is null or 0.
     */
    public Long id;//礼物id
    public Long gift_id;//礼物id
    public String name;//名称
    public Integer price;//价格
    public String type;//类型
    public String banner_img;// 活动礼物横幅图片
    public String banner_url;// 活动礼物跳转外链
    public Long back_pack_id;//背包
    public String tag_icon;//标签图标
    public Long scroll_reside_time;//滚屏停留时长
    public Boolean pre_load_ani;//是否预加载
    public Integer play_limit;//礼物动画播放限制
    public String play_limit_type;//播放限制类型
    public String ani_layout;//礼物显示方向
    public String price_type;//价格类型    DIAMOND 钻石    BEAN 金豆
    /**
     * GiftSkinBean is itself Parcelable and Serializable, so this list can travel with the bean
     * through Parcels and through Java serialization.
     */
    public ArrayList<GiftSkinBean> skin_list;//皮肤礼物列表
    public ArrayList<String> wall_resource;//背景墙配置
    //批量赠送列表
    public Integer many_times;//批量自动履行
    public Boolean stow;//批量赠送礼物列表自动弹出
    public Long end_time; //限制礼物结束时间
    public String title; // 二级页签名称
    public Integer sended_num; // 背包礼物赠送数量
    public String level_animation_url;// 等级礼物动画地址
    @Expose(serialize = false)
    public Integer customize_txt; //1表示自定义留言
    public String bg_icon;//礼物背景图
    public String show_limit_type; // 标签名称：禮物條目類型 倒计时：COUNT_DOWN 离线时间：OFFLINE_TIME  剩余：REMAINING_NUM
    // 契约人数
    public Long contract_type; // 选中的人数
    public List<GiftContractInfo> contract_roles;// 契约人数

    /**
     * True only when many_times is exactly 1; null, 0 or 2 all give false.
     */
    public boolean manyTimes() {
        return many_times != null && many_times == 1;
    }

    /**
     * Null counts as false; only an explicit true returns true.
     */
    public boolean stow() {
        return null != stow && stow;
    }

    /**
     * Any non-zero value counts, so 1 or 2 give true while null and 0 give false.
     */
    public boolean customTxt() {
        return null != customize_txt && customize_txt != 0;
    }

    public GiftBean() {

    }

    public String getAniLayout() {
        return ani_layout;
    }

    public void setAniLayout(String ani_layout) {
        this.ani_layout = ani_layout;
    }

    public long getAniTime() {
        return null != ani_time ? ani_time : 0;
    }

    public String getAniType() {
        return StringUtil.isEmpty(ani_type) ? "" : ani_type;
    }

    public String getAniUrl() {
        return StringUtil.isEmpty(ani_url) ? "" : ani_url;
    }

    public long getBackPackId() {
        return null == back_pack_id ? 0 : back_pack_id;
    }

    public String getBannerImg() {
        return StringUtil.isEmpty(banner_img) ? "" : banner_img;
    }

    public void setAni_url(String ani_url) {
        this.ani_url = ani_url;
    }

    public String getBannerUrl() {
        return StringUtil.isEmpty(banner_url) ? "" : banner_url;
    }

    public String getBgIcon() {
        return bg_icon;
    }

    public long getContractType() {
        return null == contract_type ? 0 : contract_type;
    }

    public List<GiftContractInfo> getContracts() {
        return contract_roles;
    }

    /**
     * Null maps to -1, not 0, so callers can tell an unset end time from a value of zero.
     */
    public long getEndTime() {
        return null == end_time ? -1L : end_time;
    }

    public long getGiftId() {
        return null == gift_id ? 0 : gift_id;
    }

    public int getGiftNum() {
        return null == gift_num ? 0 : gift_num;
    }

    @Override
    public String getIcon() {
        return StringUtil.isEmpty(icon) ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Prefers id unless it is null or 0, then gift_id, then 0. Example: id 7 and gift_id 42 gives
     * 7; id 0 and gift_id 42 gives 42; both null gives 0.
     */
    public long getId() {
        return null != id && 0 != id ? id : ((null == gift_id) ? 0 : gift_id);
    }

    public String getLevel_animation_url() {
        return level_animation_url;
    }

    @Override
    public String getName() {
        return StringUtil.isEmpty(name) ? "" : name;
    }

    public String getNumShow() {
        return StringUtil.isEmpty(num_show) ? "" : num_show;
    }

    public void setNumShow(String num_show) {
        this.num_show = num_show;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * An unset play limit defaults to 1 rather than 0.
     */
    public int getPlayLimit() {
        return null == play_limit ? 1 : play_limit;
    }

    public String getPlayLimitType() {
        return play_limit_type;
    }

    public boolean getPreLoadAni() {
        return null != pre_load_ani && pre_load_ani;
    }

    public int getPrice() {
        return null == price ? 0 : price;
    }

    public long getScrollResideTime() {
        return null == scroll_reside_time ? 0 : scroll_reside_time;
    }

    /**
     * Returns the same value as getGiftNum: both read gift_num and map null to 0.
     */
    @Override
    public int getSendNum() {
        return null == gift_num ? 0 : gift_num;
    }

    public void setGiftNum(int giftNum) {
        this.gift_num = giftNum;
    }

    /**
     * Maps null to 0; the Parcel constructor already stores 0 when the value was absent.
     */
    public Integer getSended_num() {
        return null == sended_num ? 0 : sended_num;
    }

    // 标签名称：禮物條目類型 倒计时：COUNT_DOWN 离线时间：OFFLINE_TIME  剩余：REMAINING_NUM
    public String getShowType() {
        return show_limit_type;
    }

    public ArrayList<GiftSkinBean> getSkin_list() {
        return skin_list;
    }

    public String getTagIcon() {
        return StringUtil.isEmpty(tag_icon) ? "" : tag_icon;
    }

    public String getType() {
        return StringUtil.isEmpty(type) ? "" : type;
    }

    public ArrayList<String> getWall_resource() {
        return wall_resource;
    }

    /**
     * True only when show_limit_type equals the text REMAINING_NUM, the same value as
     * SHOW_TYPE_REMAINING_NUM; a null or any other show type gives false.
     */
    public boolean subscribeChange() {
        return TextUtils.equals(getShowType(), "REMAINING_NUM");
    }

    public void setBackPackId(long back_pack_id) {
        this.back_pack_id = back_pack_id;
    }

    /**
     * Also overwrites id, so getId returns this value afterwards even if id held a different
     * non-zero number.
     */
    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
        id = gift_id;
    }

    public void setLevel_animation_url(String level_animation_url) {
        this.level_animation_url = level_animation_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null price_type or DIAMOND gives false.
     */
    public boolean isGoldGift() {
        return TextUtils.equals(price_type, PRICE_TYPE_BEAN);
    }

    public void setSended_num(Integer sended_num) {
        this.sended_num = sended_num;
    }

    public void setSkin_list(ArrayList<GiftSkinBean> skin_list) {
        this.skin_list = skin_list;
    }

    public void setWall_resource(ArrayList<String> wall_resource) {
        this.wall_resource = wall_resource;
    }

    /**
     * Mirrors setGift_id by giving both id fields the same value.
     */
    public void setId(long id) {
        this.id = id;
        gift_id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one;
     * contract_type and contract_roles are not part of it, so a copy rebuilt from a Parcel has
     * them null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Presence byte: 0 means null and no value follows, 1 means the long comes next; every
        // nullable number below uses this pattern.
        if (ani_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.ani_time);
        }
        dest.writeString(this.ani_type);
        dest.writeString(this.ani_url);
        if (gift_num == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.gift_num);
        }
        dest.writeString(this.num_show);
        dest.writeString(this.icon);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        if (gift_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.gift_id);
        }
        dest.writeString(this.name);
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.price);
        }
        dest.writeString(this.type);
        if (back_pack_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.back_pack_id);
        }
        dest.writeString(this.tag_icon);
        dest.writeString(this.banner_img);
        dest.writeString(this.banner_url);
        // Three-state Boolean byte: 0 null, 1 true, 2 false; the reader turns 0 into null and any
        // other byte into whether it equals 1.
        dest.writeByte(this.pre_load_ani == null ? 0 : (this.pre_load_ani ? (byte) 1 : (byte) 2));
        if (scroll_reside_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.scroll_reside_time);
        }
        if (play_limit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.play_limit);
        }
        dest.writeString(this.play_limit_type);
        dest.writeString(this.ani_layout);
        if (customize_txt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.customize_txt);
        }
        dest.writeString(this.bg_icon);
        dest.writeString(this.show_limit_type);
        if (end_time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.end_time);
        }
        dest.writeString(this.title);
        dest.writeByte(this.stow == null ? (byte) 0 : this.stow ? (byte) 1 : (byte) 2);
        if (many_times == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.many_times);
        }
        dest.writeString(this.price_type);
        // Each skin entry is written by GiftSkinBean's own writeToParcel, so its layout nests
        // inside this one.
        dest.writeTypedList(this.skin_list);
        dest.writeStringList(this.wall_resource);
        if (sended_num == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.sended_num);
        }
        // Last value of the sequence; a new field appended here must also be read last in the
        // Parcel constructor.
        dest.writeString(this.level_animation_url);
    }

    /**
     * Consumes each presence or Boolean byte before its value, in write order; reading one step
     * out of place shifts every later field onto the wrong bytes.
     */
    public GiftBean(Parcel in) {
        if (in.readByte() == 0) {
            this.ani_time = null;
        } else {
            this.ani_time = in.readLong();
        }
        this.ani_type = in.readString();
        this.ani_url = in.readString();
        if (in.readByte() == 0) {
            this.gift_num = null;
        } else {
            this.gift_num = in.readInt();
        }
        this.num_show = in.readString();
        this.icon = in.readString();
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        if (in.readByte() == 0) {
            this.gift_id = null;
        } else {
            this.gift_id = in.readLong();
        }
        this.name = in.readString();
        if (in.readByte() == 0) {
            this.price = null;
        } else {
            this.price = in.readInt();
        }
        this.type = in.readString();
        if (in.readByte() == 0) {
            this.back_pack_id = null;
        } else {
            this.back_pack_id = in.readLong();
        }
        this.tag_icon = in.readString();
        this.banner_img = in.readString();
        this.banner_url = in.readString();
        byte tmpPre_load_ani = in.readByte();
        this.pre_load_ani = tmpPre_load_ani == 0 ? null : tmpPre_load_ani == 1;
        if (in.readByte() == 0) {
            this.scroll_reside_time = null;
        } else {
            this.scroll_reside_time = in.readLong();
        }
        if (in.readByte() == 0) {
            this.play_limit = null;
        } else {
            this.play_limit = in.readInt();
        }
        this.play_limit_type = in.readString();
        this.ani_layout = in.readString();
        if (in.readByte() == 0) {
            this.customize_txt = null;
        } else {
            this.customize_txt = in.readInt();
        }
        this.bg_icon = in.readString();
        this.show_limit_type = in.readString();
        if (in.readByte() == 0) {
            this.end_time = null;
        } else {
            this.end_time = in.readLong();
        }
        this.title = in.readString();
        byte tmpStow = in.readByte();
        this.stow = tmpStow == 0 ? null : tmpStow == 1;
        if (in.readByte() == 0) {
            this.many_times = null;
        } else {
            this.many_times = in.readInt();
        }
        this.price_type = in.readString();
        // GiftSkinBean.CREATOR rebuilds each skin entry.
        this.skin_list = in.createTypedArrayList(GiftSkinBean.CREATOR);
        this.wall_resource = in.createStringArrayList();
        // Unlike the other nullable numbers, an absent sended_num is stored as 0 instead of null.
        if (in.readByte() == 0) {
            sended_num = 0;
        } else {
            sended_num = in.readInt();
        }
        this.level_animation_url = in.readString();
    }

    /**
     * Factory Android uses to rebuild GiftBean instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel source) {
            return new GiftBean(source);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
