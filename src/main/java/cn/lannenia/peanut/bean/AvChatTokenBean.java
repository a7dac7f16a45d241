/*
 * Wraps a single token string in a plain holder with no logic.
 */
package cn.lannenia.peanut.bean;

public class AvChatTokenBean {

    public String token;

}
