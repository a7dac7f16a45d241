/*
 * Forwards an emoticon chosen in the emoticon dialog to the voice room manager's sendEmoji.
 */
package cn.lannenia.peanut.module.voiceroom

import app.voiceroom.ui.EmoticonDialog
import app.voiceroom.ui.VoiceRoomManager
import cn.lannenia.im.bean.keep.EmoticonBean

class EmoticonSendListener : EmoticonDialog.OnEmoticonClickListener {
    override fun onSelected(bean: EmoticonBean) {
        VoiceRoomManager.getInstance().sendEmoji(bean)
    }

}
