package cn.lannenia.peanut.bean;

/**
 * A public chat room as its screen shows it: the longest message allowed, whether entering plays
 * the enter animation, and the notice offered in the title bar.
 */
public class ChatRoomBean {

    public int max_msg_length;
    public boolean show_income_animation;
    public String notice_tip;
    public String notice_url;
}
