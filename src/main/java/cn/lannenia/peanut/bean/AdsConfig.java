/*
 * Plain holder for an image, schema, key and count, with no logic.
 */
package cn.lannenia.peanut.bean;

/**
 * app 广告配置
 */
public class AdsConfig {
    public String image;
    public String schema;
    public String key;
    public int count;
}
