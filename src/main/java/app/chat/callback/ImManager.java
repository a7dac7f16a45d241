package app.chat.callback;

import cn.lannenia.im.bean.IMConfig;

/**
 * Holds the IM part of the startup config (InitInfoManager sets it).
 */
public class ImManager {

    public static IMConfig imConfig;

    public static void setImConfig(IMConfig config) {
        imConfig = config;
    }

    /**
     * The prefix of relative image paths, "" until the config has arrived.
     */
    public static String getUrlPrefix() {
        return imConfig != null && imConfig.url_prefix != null ? imConfig.url_prefix : "";
    }

    public static String getPrefix() {
        return getUrlPrefix();
    }
}
