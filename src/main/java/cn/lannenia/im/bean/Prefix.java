package cn.lannenia.im.bean;

/**
 * A short placeholder that stands in messages for a long image URL prefix.
 */
public class Prefix {

    public String placeholder;
    public String prefix;
}
