/*
 * Carries an interactive notice for a voice room with message text, a reminder method, button
 * text, a schema url and a quit_live flag. getDesc returns the message.
 */
package cn.lannenia.im.custom.command;

import cn.lannenia.im.custom.ChatConstant;

public class ChatRoomInteractiveAttachment extends ChatRoomBaseAttachment {

    public String message = "";
    public String remind_method = "";
    /**
     * Default button text, used when none is assigned.
     */
    public String button_txt = "知道了";
    public String schema_url = "";
    public boolean quit_live;//结束语音房

    public ChatRoomInteractiveAttachment() {
    }

    @Override
    public int getType() {
        return ChatConstant.MESSAGE_TYPE_CHAT_ROOM_INTERACTIVE_MSG;
    }

    @Override
    public String getMsgType() {
        return "VOICE_LIVE_INTERACTIVE_MSG";
    }

    @Override
    public String getDesc(boolean clicked) {
        return message;
    }
}
