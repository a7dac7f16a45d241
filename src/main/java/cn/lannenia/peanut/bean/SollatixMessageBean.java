/*
 * Holds one message's text, image and voice fields together in a single record, with a type
 * string, a sort value and plain getters and setters. Every field has a default of "" or 0, so
 * fields that were never set read as empty instead of null.
 */
package cn.lannenia.peanut.bean;

public class SollatixMessageBean {
    public String content_md5 = "";
    /**
     * Boxed Long defaulting to 0L, so it is non-null unless a caller passes null to
     * setContent_size.
     */
    public Long content_size = 0l;
    public int height = 0;
    public int width = 0;
    public String image_url = "";
    /**
     * Carries this message's position value; nothing here sorts by it, so ordering is up to
     * whoever reads the list.
     */
    public int sort = 0;
    public String text_content = "";
    public String type = "";
    public String voice_duration = "";
    public String voice_url = "";

    public String getContent_md5() {
        return content_md5;
    }

    public Long getContent_size() {
        return content_size;
    }

    public int getHeight() {
        return height;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getSort() {
        return sort;
    }

    public String getText_content() {
        return text_content;
    }


    public String getType() {
        return type;
    }

    public String getVoice_duration() {
        return voice_duration;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public int getWidth() {
        return width;
    }


    public void setContent_md5(String content_md5) {
        this.content_md5 = content_md5;
    }

    public void setContent_size(Long content_size) {
        this.content_size = content_size;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setText_content(String text_content) {
        this.text_content = text_content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoice_duration(String voice_duration) {
        this.voice_duration = voice_duration;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
