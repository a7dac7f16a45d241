package cn.lannenia.im.bean;

/**
 * A red packet sent to one user: its id and the diamonds it holds.
 */
public class RedPackageBean {

    public long red_packet_id;
    public long diamonds;
}
