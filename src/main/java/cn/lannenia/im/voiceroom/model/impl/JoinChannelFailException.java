/*
 * Checked exception for a failed RTC channel join, built from either an SDK result code or a
 * message.
 */
package cn.lannenia.im.voiceroom.model.impl;

public class JoinChannelFailException extends Exception {

    public JoinChannelFailException(int result) {
        super("join fail result=" + result);
    }

    public JoinChannelFailException(String msg) {
        super(msg);
    }
}
