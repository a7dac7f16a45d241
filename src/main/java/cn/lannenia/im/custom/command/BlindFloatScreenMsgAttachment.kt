package cn.lannenia.im.custom.command

/**
 * Open, so subclasses inherit type 75 unless they override it.
 */
open class BlindFloatScreenMsgAttachment : FloatScreenMsgAttachment() {

    override fun getType(): Int {
        return 75
    }

    override fun getMsgType(): String {
        return "BLIND_ROOM_SYS"
    }

    var blind_avatar_one: String? = null

    var blind_avatar_two: String? = null
}
