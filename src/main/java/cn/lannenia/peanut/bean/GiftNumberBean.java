/*
 * Pairs a gift number with its description text, which defaults to empty.
 */
package cn.lannenia.peanut.bean;

public class GiftNumberBean {
    public int num;
    public String desc = "";
}
