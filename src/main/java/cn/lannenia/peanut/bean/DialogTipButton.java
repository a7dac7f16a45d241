/*
 * Pairs a button's content text with a scheme string, with no logic.
 */
package cn.lannenia.peanut.bean;

public class DialogTipButton {
    public String content;
    public String scheme;
}
