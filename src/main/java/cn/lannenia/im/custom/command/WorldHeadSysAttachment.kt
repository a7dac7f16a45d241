/*
 * System headline attachment with type -1 and an empty description. Its mutable fields hold the
 * headline text, room id, timing values, sender details, diamonds and version, and start as empty
 * strings or 0, never null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.IAttachmentBean

/**
 * 系统头条
 */
class WorldHeadSysAttachment : IAttachmentBean {

    override fun getType(): Int {
        return -1
    }

    override fun getMsgType(): String {
        return "WORLD_HEAD_SYS"
    }

    override fun getDesc(isSend: Boolean): CharSequence {
        return ""
    }

    var head_lines_text = ""
    var voice_room_id: Long = 0
    var effective_time: Long = 0
    var buffer_time: Long = 0
    var uid: Long = 0
    var nick_name = ""
    var diamonds: Long = 0
    var avatar = ""
    var version: Long = 0
}
