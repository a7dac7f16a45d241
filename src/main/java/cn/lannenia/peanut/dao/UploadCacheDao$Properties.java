/*
 * Maps the greenDAO columns of upload cache rows in ordinal order 0 to 4: a Long primary key
 * stored as _id, text KEY and URL, then int W and H.
 */
package cn.lannenia.peanut.dao;

import org.greenrobot.greendao.Property;

/**
 * 缓存数据属性
 */
public class UploadCacheDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    public final static Property Url = new Property(2, String.class, "url", false, "URL");
    public final static Property W = new Property(3, int.class, "w", false, "W");
    public final static Property H = new Property(4, int.class, "h", false, "H");
}
