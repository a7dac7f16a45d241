/*
 * Holds one card's data as public snake_case fields, each with a plain getter and setter that read
 * or write the field directly, so code can use either route to reach the same value. Text, voice
 * and content-hash fields are all strings, and nothing is checked or converted on the way in or
 * out.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class AccompanyCardBody {
    public String content_md5;
    /**
     * Boxed, so it stays null until set, unlike sex, which starts at 0.
     */
    public Integer content_size;
    public String nick_name;
    public int sex;
    public String status;
    /**
     * The setter stores the caller's list itself and the getter hands that same list back, so
     * edits made through either reference show up in both.
     */
    public List<Integer> tag_ids;
    public String text_content;
    public String voice_duration;
    public String voice_url;

    public String getContent_md5() {
        return content_md5;
    }

    public Integer getContent_size() {
        return content_size;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public List<Integer> getTag_ids() {
        return tag_ids;
    }

    public String getText_content() {
        return text_content;
    }

    public String getVoice_duration() {
        return voice_duration;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setContent_md5(String content_md5) {
        this.content_md5 = content_md5;
    }

    public void setContent_size(Integer content_size) {
        this.content_size = content_size;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag_ids(List<Integer> tag_ids) {
        this.tag_ids = tag_ids;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setVoice_duration(String voice_duration) {
        this.voice_duration = voice_duration;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
}
