package cn.lannenia.peanut.bean;

/**
 * A popup that floats over the app.
 */
public class FloatDialogBean {

    /** The first-recharge offer: its background picture and how many seconds it still runs. */
    public static class FirstChargeDialog {
        public String dialog_bg;
        public long left_seconds;
    }
}
