/*
 * Holds a status code, a description and a FloatDialogBean payload together.
 */
package cn.lannenia.peanut.bean;

public class FloatDialogBeanWrapper {
    public int status;
    public FloatDialogBean data;
    public String desc;
}
