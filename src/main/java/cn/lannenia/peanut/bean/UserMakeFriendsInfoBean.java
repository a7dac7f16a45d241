/*
 * Carries the card a user configured for their profile page, plus a type string, as plain public
 * fields with getters and setters. CardBean groups the card owner's details, the card text, voice
 * clip data and two tag lists. Its getters return fields as stored, except getVoice_url, which
 * turns null or empty into an empty string.
 */
package cn.lannenia.peanut.bean;

import android.text.TextUtils;

import cn.lannenia.peanut.bean.home.makefriend.UserTagsBean;

import java.util.List;

/**
 * 用户在个人页面配置的暖心牌信息
 */
public class UserMakeFriendsInfoBean {

    /**
     * Null until set; getCard creates no default, so callers must handle a missing card.
     */
    public CardBean card;
    public String type;

    public CardBean getCard() {
        return card;
    }

    public void setCard(CardBean card) {
        this.card = card;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class CardBean {

        public String accid;
        public String avatar;
        public String basic_info;
        public String card_content;
        public String card_verify_status;
        public String content_md5;
        /**
         * Boxed Long, so it is null when never set; unboxing the result of getContent_size into a
         * long in that case throws NullPointerException.
         */
        public Long content_size;
        public String nick_name;
        public String status;
        public int uid;
        public int voice_duration;
        public String voice_url;
        /**
         * Both tag lists stay null when unset, and their getters hand back the stored list itself,
         * so edits made through a returned list change this card.
         */
        public List<AccompanyTagVoListBean> card_tags;
        public List<UserTagsBean> user_tags;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBasic_info() {
            return basic_info;
        }

        public void setBasic_info(String basic_info) {
            this.basic_info = basic_info;
        }

        public String getCard_content() {
            return card_content;
        }

        public void setCard_content(String card_content) {
            this.card_content = card_content;
        }

        public String getCard_verify_status() {
            return card_verify_status;
        }

        public void setCard_verify_status(String card_verify_status) {
            this.card_verify_status = card_verify_status;
        }

        public String getContent_md5() {
            return content_md5;
        }

        public void setContent_md5(String content_md5) {
            this.content_md5 = content_md5;
        }

        public Long getContent_size() {
            return content_size;
        }

        public void setContent_size(Long content_size) {
            this.content_size = content_size;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getVoice_duration() {
            return voice_duration;
        }

        public void setVoice_duration(int voice_duration) {
            this.voice_duration = voice_duration;
        }

        public String getVoice_url() {
            // TextUtils.isEmpty treats null and "" alike, so this getter never returns null; for
            // example, null becomes "" while a non-empty url is returned unchanged.
            if (TextUtils.isEmpty(voice_url)) {
                return "";
            }
            return voice_url;
        }

        public void setVoice_url(String voice_url) {
            this.voice_url = voice_url;
        }

        public List<AccompanyTagVoListBean> getCard_tags() {
            return card_tags;
        }

        public void setCard_tags(List<AccompanyTagVoListBean> card_tags) {
            this.card_tags = card_tags;
        }

        public List<UserTagsBean> getUser_tags() {
            return user_tags;
        }

        public void setUser_tags(List<UserTagsBean> user_tags) {
            this.user_tags = user_tags;
        }

    }
}
