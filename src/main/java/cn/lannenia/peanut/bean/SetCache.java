package cn.lannenia.peanut.bean;

import java.util.Locale;

/**
 * The size shown on the settings' clear-cache row, in MB, and when it last grew or was cleared.
 */
public class SetCache {
    public long lastCacheTime;
    public long clearCacheTime;
    public float cacheValue;

    public boolean noCache() {
        return cacheValue <= 0;
    }

    public void clear() {
        cacheValue = 0;
        clearCacheTime = System.currentTimeMillis();
    }

    public String getCacheString() {
        return String.format(Locale.ROOT, "%.1fM", cacheValue);
    }
}
