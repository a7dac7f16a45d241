/*
 * Holds two base URL strings as public fields, with no logic.
 */
package cn.lannenia.peanut.bean;

public class BaseUrlBean {
    public String peanut_service_base_url;
    public String log_peanut_collect_url;
}
