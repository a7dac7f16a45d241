package cn.lannenia.im.bean.keep;

/**
 * The tip that floats over a single chat's input: its text and after how many seconds it closes
 * by itself (0: it stays).
 */
public class FloatTipBean {
    public String remind_tip;
    public int auto_close_seconds;
}
