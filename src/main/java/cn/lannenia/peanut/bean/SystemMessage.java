package cn.lannenia.peanut.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A notice in the system, official or VIP notice list. One with custom is a request that waits
 * for an answer (a star asks to chat), shown with accept and refuse buttons.
 */
public class SystemMessage implements MultiItemEntity {

    public long id;
    public String title;
    public String content;
    public String image;
    public String url;
    public long create_time;
    public Custom custom;

    @Override
    public int getItemType() {
        return custom != null ? 2 : 1;
    }

    public static class Custom {
        public String avatar;
        public String nick_name;
        public String reason;
        public String status;
    }
}
