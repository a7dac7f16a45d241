/*
 * Plain holder for one upload cache row, with a getter and setter per field. The five-argument
 * constructor takes values in the same order as the UploadCacheDao$Properties ordinals.
 */
package cn.lannenia.peanut.db;

import androidx.annotation.Keep;

@Keep
public class UploadCache {

    public UploadCache(Long id, String key, String url, int w, int h) {
        this.id = id;
        this.key = key;
        this.url = url;
        this.w = w;
        this.h = h;
    }

    /**
     * Boxed Long so the id can be null; the no-argument constructor leaves it null.
     */
    public Long id = null;
    public String key;
    public String url;
    public int w;
    public int h;


    public int getH() {
        return this.h;
    }

    public Long getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    public String getUrl() {
        return this.url;
    }

    public int getW() {
        return this.w;
    }

    public  void setH(int h) {
        this.h = h;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setW(int w) {
        this.w = w;
    }

    /**
     * Leaves key and url null and the two ints at 0.
     */
    public UploadCache() {
    }
}
