package cn.lannenia.peanut.bean;

/**
 * The sender's level progress on the gift panel: current of count, its text and icon.
 */
public class LevelInfo {
    public int count;
    public int current;
    public String desc;
    public String icon;
}
