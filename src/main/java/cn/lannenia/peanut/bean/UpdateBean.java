/*
 * Describes an available app update: version name and code, download URL, description text and a
 * force flag.
 */
package cn.lannenia.peanut.bean;

public class UpdateBean {

    public String verDesc;
    public int force;//1 强制更新 0 不强制
    public int vercode;
    public String fileUrl;
    public String vername;
}
