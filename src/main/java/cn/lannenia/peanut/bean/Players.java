package cn.lannenia.peanut.bean;

/**
 * A user on a seat of a room that matching offers: the seat (0 is the host's) and who sits there.
 */
public class Players {

    public int mike_index;
    public String avatar;
    public String nick_name;
    public String desc;
}
