package cn.lannenia.peanut.bean;

import java.io.Serializable;

/**
 * One picture of a trend.
 */
public class ImagesInfoBean implements Serializable {

    public String url;

    public String getUrl() {
        return url;
    }
}
