/*
 * Gift attachment that builds its one-line description from the GiftBean it holds.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep

import cn.lannenia.im.bean.keep.GiftBean
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * 送礼物扩展类
 */
@Keep
class GiftAttachment : IAttachmentBean {

    override fun getType(): Int {
        return ChatConstant.MESSAGE_TYPE_CHAT_GIFT
    }

    override fun getMsgType(): String {
        return "CHAT_TIP"
    }

    override fun getDesc(isSend: Boolean): String {
        // Requires gift to be set. For example, sending 3 of a gift named Rose gives [礼物]
        // 送出3个“Rose”, and receiving it uses 送你 instead.
        return "[礼物]" + (if (isSend) " 送出" else " 送你") + this.gift!!.giftNum + "个“" + this.gift!!.name + "”"
    }

    @JvmField
    var gift: GiftBean? = null
}
