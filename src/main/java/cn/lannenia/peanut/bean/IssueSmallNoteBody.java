/*
 * Holds the body of a small note, which is either plain text or a voice clip given by its URL,
 * duration, content_md5 and content_size. The two filled constructors each set only one kind,
 * leaving the other kind's fields null or 0.
 */
package cn.lannenia.peanut.bean;

public class IssueSmallNoteBody {
    public String content_md5;
    public int content_size;
    public String text_content;
    public String voice_duration;
    public String voice_url;

    public IssueSmallNoteBody() {
    }

    /**
     * Text-only note: all voice fields stay null and content_size stays 0.
     */
    public IssueSmallNoteBody(String text_content) {
        this.text_content = text_content;
    }


    /**
     * Voice-only note: text_content stays null, and voice_duration is kept as the string it is
     * given.
     */
    public IssueSmallNoteBody(String content_md5, int content_size, String voice_duration, String voice_url) {
        this.content_md5 = content_md5;
        this.content_size = content_size;
        this.voice_duration = voice_duration;
        this.voice_url = voice_url;
    }

    public String getContent_md5() {
        return content_md5;
    }

    public void setContent_md5(String content_md5) {
        this.content_md5 = content_md5;
    }

    public int getContent_size() {
        return content_size;
    }

    public void setContent_size(int content_size) {
        this.content_size = content_size;
    }

    public String getText_content() {
        return text_content;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public String getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(String voice_duration) {
        this.voice_duration = voice_duration;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

}
