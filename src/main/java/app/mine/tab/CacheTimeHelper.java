/*
 * Keeps one SetCache record stored under a single preference key, either clearing it or advancing
 * a value that grows by a random fraction at most once per calendar day.
 */
package app.mine.tab;

import cn.lannenia.peanut.bean.SetCache;

import app.core.common.SpUtils;
import app.util.reflect.RandomUtil;
import app.util.format.TimeUtils;

import java.util.Random;

public class CacheTimeHelper {

    /**
     * Only a record that already exists is cleared and written back; with nothing stored, nothing
     * is written.
     */
    public static void clearCache() {
        SetCache cache = SpUtils.get("last_cache_time", SetCache.class);
        if (cache != null) {
            cache.clear();
            SpUtils.put("last_cache_time", cache);
        }
    }

    /**
     * There are three paths. With no stored record, a new one is seeded with randomBelow(5) plus a
     * fraction in [0,1). A record where noCache() holds is reseeded unless it was cleared today.
     * Any other record gains a fraction in [0,1) on the first call of a new day, so 2.4 stored
     * yesterday becomes a value in [2.4, 3.4). The record is saved on every call.
     */
    public static SetCache getOrRefreshCache() {
        SetCache cache = SpUtils.get("last_cache_time", SetCache.class);
        if (cache == null) {
            cache = new SetCache();
            cache.lastCacheTime = System.currentTimeMillis();
            cache.cacheValue = RandomUtil.randomBelow(5) + new Random().nextFloat();
        } else {
            if (cache.noCache()) {
                if (!TimeUtils.isToday(cache.clearCacheTime)) {
                    cache.lastCacheTime = System.currentTimeMillis();
                    cache.cacheValue = RandomUtil.randomBelow(5) + new Random().nextFloat();
                }
            } else {
                if (!TimeUtils.isToday(cache.lastCacheTime)) {
                    cache.cacheValue += new Random().nextFloat();
                    cache.lastCacheTime = System.currentTimeMillis();
                }
            }
        }
        SpUtils.put("last_cache_time", cache);
        return cache;
    }

}
