/*
 * Plain field holder for a gift entry's ids, counts and shown number text.
 */
package cn.lannenia.peanut.bean;

public class GiftCell {
    public int gift_num;
    public long id;
    public long back_pack_id;
    public String num_show;
    public int limit_num;
    public int sended_num;
}
