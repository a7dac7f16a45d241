package cn.lannenia.im.bean;

import java.io.Serializable;

/**
 * The IM part of the startup config: the URL prefix that short image paths in messages and user
 * extensions are relative to.
 */
public class IMConfig implements Serializable {

    public String url_prefix;
}
