package app.core.image;

import android.text.TextUtils;

/**
 * Image URLs sized for where they show: the server scales a picture to the width asked for in the
 * URL.
 */
public final class AvatarUrlUtil {
    private AvatarUrlUtil() {
    }

    /**
     * The URL with the width in pixels asked for; empty for an empty URL.
     */
    public static String getThumbnailUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }
}
