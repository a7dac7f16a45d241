/*
 * Holds startup settings whose field names match JSON keys. @Keep stops code shrinking from
 * removing or renaming the class and its members, which would break that mapping. Report types and
 * friend limits are nested here, next to configs from other packages.
 */
package cn.lannenia.peanut.bean;

import androidx.annotation.Keep;

import cn.lannenia.common.bean.SnapshotStrategy;
import cn.lannenia.im.bean.IMConfig;

import java.util.List;

@Keep
public class InitInfoBean {

    public int unlock_photos_diamond = 0;//解锁/偷看照片需要的钻石
    /**
     * The initial values apply when a key is absent and the object is built through its no-arg
     * constructor, so gzip stays on by default.
     */
    public int im_gzip = 1;//是否IM启用gzip压缩 0不使用，1使用
    public String gift_cdn;
    public int gray_group;//灰度运营分组
    public List<String> bottle_tips;
    public List<String> voice_tips;
    public List<String> modes;

    public String pay_channel;

    public ImagePrefixBean image;

    public IMConfig im;

    public List<TabConfig> bottom_tabs;

    public VoiceRoomRedPacket voice_room_red_packet;//音聊红包相关

    public BackpackBean backpack;

    public FriendInitBean friend;

    public List<ReportTypeBean> report_types;

    public ChatTipBean text_init_info;

    public int[] heat_level;//热度阈值

    public SnapshotStrategy snapshot;//快照设置

    public List<AccompanyTagsBean> accompany_tags;

    @Keep
    public static class FriendInitBean {
        public int limit;
        public int time;
    }

    @Keep
    public static class ReportTypeBean {
        public long id;
        public String name;

        @Keep
        public ReportTypeBean(long id, String name) {
            this.id = id;
            this.name = name;
        }

    }
}
