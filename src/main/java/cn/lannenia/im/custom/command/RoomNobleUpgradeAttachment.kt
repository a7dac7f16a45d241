/*
 * Room noble-upgrade attachment carrying an immutable svg_url from its constructor, with a fixed
 * type constant and message tag, and a description that is null rather than an empty string.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant

/**
 * <pre>
 *     desc   : 厅内贵族升级
 * </pre>
 */

class RoomNobleUpgradeAttachment(
        val svg_url: String) : ChatRoomBaseAttachment() {

    override fun getDesc(isSend: Boolean): String? {
        return null
    }

    override fun getType(): Int {
        return ChatConstant.MESSAGE_NOBLE_UPGRADLE
    }

    override fun getMsgType(): String {
        return "PRIVILEGE_UPGRADE_MSG"
    }
}
