/*
 * Maps the greenDAO columns of the cached key/value table: a Long primary key in column _id, then
 * text columns KEY and VALUE.
 */
package cn.lannenia.peanut.dao;

import org.greenrobot.greendao.Property;

/**
 * 缓存数据属性
 */
public class CacheDataDao$Properties {
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
}
