package cn.lannenia.im.bean;

/**
 * A text saved under "delay_send_message" to be sent when the chat with nim is next opened.
 */
public class DelaySendMessageBean {

    public String nim;
    public String content;
}
