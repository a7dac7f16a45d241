/*
 * Holds one box's state: a reward, a max flag, an id, a countdown and a status taking one of the
 * four STATUS_ constants.
 */
package cn.lannenia.peanut.bean;

public class BoxBean {
    public static final int STATUS_NO = 0; // 不可开奖
    public static final int STATUS_YES = 1; // 可开
    public static final int STATUS_YET = 2; // 已开
    public static final int STATUS_COUNT_DOWN = 3; //倒计时

    public BoxRewardBean reward;
    public boolean max;

    public int status;
    public long id;
    public long countdown;
}
