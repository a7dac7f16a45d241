/*
 * Holds one voice clip's content_md5 string, size, duration and url, defaulting to "" and 0 so
 * that no getter returns null before a null is set.
 */
package cn.lannenia.peanut.bean;

public class VoiceInfoPublicBean {
    public String content_md5 = "";
    /**
     * Unlike CardBean, size and duration are primitive longs here, so they can never be null and
     * no unboxing is involved.
     */
    public long content_size = 0;
    public long voice_duration = 0;
    public String voice_url = "";

    public String getContent_md5() {
        return content_md5;
    }

    public void setContent_md5(String content_md5) {
        this.content_md5 = content_md5;
    }

    public long getContent_size() {
        return content_size;
    }

    public void setContent_size(long content_size) {
        this.content_size = content_size;
    }

    public long getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(long voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
}
