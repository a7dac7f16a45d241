package cn.lannenia.peanut.module.lantaren

import app.lantaren.ui.EmoticonDialog
import app.lantaren.ui.LantaRenManager
import cn.lannenia.im.bean.keep.EmoticonBean

/**
 * Forwards the chosen emoticon to the room manager unchanged.
 */
class EmoticonSendListener : EmoticonDialog.OnEmoticonClickListener {
    override fun onSelected(bean: EmoticonBean) {
        LantaRenManager.getInstance().sendEmoji(bean)
    }

}
