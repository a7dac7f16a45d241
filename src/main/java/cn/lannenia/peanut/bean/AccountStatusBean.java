/*
 * Holds a cancel flag and a content string, with no behaviour.
 */
package cn.lannenia.peanut.bean;

public class AccountStatusBean {
    public boolean cancel;
    public String content;
}
