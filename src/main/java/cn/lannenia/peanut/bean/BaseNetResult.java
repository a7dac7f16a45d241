/*
 * Holds a status code, a desc string and data kept as a raw string.
 */
package cn.lannenia.peanut.bean;

public class BaseNetResult {
    public int status;
    public String desc;
    public String data;
}
