/*
 * Plain holder for one nested BaseUrlBean under base_url, with no logic.
 */
package cn.lannenia.peanut.bean;

public class BaseConfigBean {
    public BaseUrlBean base_url;
}
