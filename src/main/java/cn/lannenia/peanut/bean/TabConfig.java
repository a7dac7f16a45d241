package cn.lannenia.peanut.bean;

/**
 * One bottom tab as the init info sets it: "of" names the tab (FRIENDS, SQUARE, PARTY, MESSAGE,
 * MY), with its title and the icons shown when it is not selected and when it is.
 */
public class TabConfig {
    public String of;
    public String name;
    public String icon;
    public String select_icon;
}
