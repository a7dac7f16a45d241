/*
 * Groups two lists of UserTabItem with a UserInfo schema.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class MineTabBean {
    public List<UserTabItem> items;
    public UserInfo schema;
    public List<UserTabItem> finders;
}
