// Stand-in for the YPX image picker: the media types it can show.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

/**
 * Lists media types by type string; of matches ignoring case and gives null when none matches.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    public final String type;

    MimeType(String type) {
        this.type = type;
    }

    public static Set<MimeType> ofImage() {
        return ofImage(true);
    }

    public static Set<MimeType> ofImage(boolean withGif) {
        Set<MimeType> set = EnumSet.of(JPEG, PNG, BMP, WEBP);
        if (withGif) set.add(GIF);
        return set;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, MKV, WEBM, AVI);
    }

    public static MimeType of(String mimeType) {
        for (MimeType t : values()) if (t.type.equalsIgnoreCase(mimeType)) return t;
        return null;
    }
}
