/*
 * Holds a result code that defaults to 1, a record id that may be null, and a list of member
 * entries with their position and status.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class MikeInfo {

    public int result = 1;
    public Long live_record_id;//直播记录id
    public List<MikeInfoBean> mike_infos;

    public static class MikeInfoBean {
        public Long member;//用户id
        public int mike_index;//麦序
        public int status;
        public int reason;
        public long update_time;//最后更新时间
    }
}
