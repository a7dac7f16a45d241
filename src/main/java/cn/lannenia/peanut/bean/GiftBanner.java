/*
 * Holds a banner image URL and a link URL; the constructor sets those two and leaves type null.
 */
package cn.lannenia.peanut.bean;

public class GiftBanner {

    public String banner_img;
    public String banner_url;
    public String type;

    public GiftBanner(String bannerImg, String bannerUrl) {
        this.banner_img = bannerImg;
        this.banner_url = bannerUrl;
    }
}
