/*
 * Describes a user's interaction: the user's basic profile fields plus an optional content record.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class InteractiveBean {

    public String nick_name = "";
    public long uid;
    public String avatar = "";
    public int sex;
    public String desc = "";
    public long create_time;

    public InteractiveContent content;

    public static class InteractiveContent {

        public MediaBean media;
        public String title = "";
        /**
         * Boxed, so it can be null when absent, while voice_duration starts at 0.
         */
        public Long id;
        public Long voice_duration = 0L;
        public String voice_url = "";
        public boolean paid;
        public long trend_id;
        public List<String> images;
        public int fee;
        public long uid;
    }

}
