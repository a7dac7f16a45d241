package cn.lannenia.peanut.module.voiceroom

import app.lib.main.dialog.ChatInputDialog
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.im.bean.AtBean

/** Sends the chat input's text (with the @ mention, if any) to the room. */
class AtMessageSendListener : ChatInputDialog.OnSendListener {
    /**
     * bean may be null and is forwarded unchanged with the text.
     */
    override fun onSend(content: String, bean: AtBean?) {
        VoiceRoomManager.getInstance().sendTextMessage(content, bean)
    }

}
