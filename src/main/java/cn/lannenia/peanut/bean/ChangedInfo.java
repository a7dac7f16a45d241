/*
 * The TYPE_ constants number the kinds from 0 to 6; the constructor stores type and content as
 * given, without checking type against them.
 */
package cn.lannenia.peanut.bean;

public class ChangedInfo {
    public static final int TYPE_NICK = 0;
    public static final int TYPE_BIRTHDAY = 1;
    public static final int TYPE_HEIGHT = 2;
    public static final int TYPE_NOTE = 3;
    public static final int TYPE_AVATAR = 4;
    public static final int TYPE_TOPIC = 5;
    public static final int TYPE_NOTICE = 6;

    public int type;

    public String content;

    public ChangedInfo(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
