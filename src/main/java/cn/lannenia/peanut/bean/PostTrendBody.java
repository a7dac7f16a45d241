package cn.lannenia.peanut.bean;

import java.util.List;

/**
 * The JSON body of a new trend: its text, image URLs, the uploaded voice and the topic ids.
 */
public class PostTrendBody {
    public String content;
    public List<String> images;
    public String voice_url;
    public long voice_duration;
    public List<Long> labels;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public void setVoice_duration(long voice_duration) {
        this.voice_duration = voice_duration;
    }

    public void setLabels(List<Long> labels) {
        this.labels = labels;
    }
}
