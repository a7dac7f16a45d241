// Stand-in for the YPX image picker: one picture or video of the device's media store.
package com.ypx.imagepicker.bean;

import android.net.Uri;

/**
 * Holds one media item's fields; isGif and isVideo look only at mimeType.
 */
public class ImageItem {
    public long id;
    public String mimeType;
    public String path;
    public String uriPath;
    public String cropUrl;
    public long size;
    public int width;
    public int height;
    public long time;
    public long duration;
    private boolean isSelect;

    public Uri getUri() {
        return uriPath == null ? null : Uri.parse(uriPath);
    }

    public String getPath() {
        return path;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public boolean isGif() {
        return MimeType.GIF.type.equalsIgnoreCase(mimeType);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
