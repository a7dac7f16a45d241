package cn.lannenia.im.bean;

/**
 * A gift as a message text shows it: its name, icon and how many were sent.
 */
public interface Gift {

    String getIcon();

    String getName();

    int getSendNum();
}
