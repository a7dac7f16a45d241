package cn.lannenia.peanut.bean;

import java.io.Serializable;

/**
 * Texts of the startup config that chats show; chat_risk_warning opens an empty chat.
 */
public class ChatTipBean implements Serializable {

    public String chat_risk_warning;
}
