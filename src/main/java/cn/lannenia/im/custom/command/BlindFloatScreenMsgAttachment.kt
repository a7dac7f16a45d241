/*
 * Blind-room float-screen attachment that overrides only the type constant and message tag, and
 * adds two nullable avatar strings to the inherited fields.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant

open class BlindFloatScreenMsgAttachment : FloatScreenMsgAttachment() {

    override fun getType(): Int {
        return ChatConstant.MESSAGE_TYPE_BLIND_FLOAT_SCREEN_MSG
    }

    override fun getMsgType(): String {
        return "BLIND_ROOM_SYS"
    }

    var blind_avatar_one: String? = null

    var blind_avatar_two: String? = null
}
