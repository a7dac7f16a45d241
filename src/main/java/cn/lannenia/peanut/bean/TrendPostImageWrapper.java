/*
 * One grid item whose item_type is compared with TYPE_IMAGE or TYPE_ADD, with is_video, url and
 * video_url describing the media it holds.
 */
package cn.lannenia.peanut.bean;

public class TrendPostImageWrapper {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ADD = 1;

    public int item_type;//（item类型：0-image,1-add）
    public boolean is_video;
    public String url;
    public String video_url;
}
