package cn.lannenia.common.bean;

import android.widget.ImageView;

/**
 * An animation to play over a screen: its SVGA URL, how it is scaled, and whose it is (nick name
 * and level icon) when it comes from a user.
 */
public class SVGADialogBean {
    public String svga_url;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    public String nick;
    public String wealth_pic;

    public SVGADialogBean(String svga_url) {
        this.svga_url = svga_url;
    }

    public SVGADialogBean(String svga_url, ImageView.ScaleType scaleType) {
        this.svga_url = svga_url;
        this.scaleType = scaleType;
    }
}
