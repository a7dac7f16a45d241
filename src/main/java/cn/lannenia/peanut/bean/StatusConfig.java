package cn.lannenia.peanut.bean;

/**
 * Whether the user may send pictures (send_pic 1), and the server's hint when not.
 */
public class StatusConfig {
    public int send_pic;
    public String send_pic_toast;
}
