/*
 * Holds a dialog's title, content and list of buttons, with no logic.
 */
package cn.lannenia.peanut.bean;

import java.util.List;

public class DialogTip {
    public String title;
    public String content;
    public List<DialogTipButton> buttons;
}
