/*
 * Two-person float-screen attachment that stores two nullable activity avatar strings and returns
 * them through the TwinAvatar getters. Code written against TwinAvatar can read the first and
 * second avatar without knowing this class.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant

/**
 * <pre>
 *     desc   :双人飘屏协议
 * </pre>
 */
open class TwinScreenMsgAttachment : FloatScreenMsgAttachment(), TwinAvatar {
    override fun getType(): Int = ChatConstant.MESSAGE_TYPE_ACTIVITY_TWIN_MSG

    override fun getMsgType(): String = "ACTIVITY_TWIN"

    var activity_avatar_one: String? = null

    var activity_avatar_two: String? = null

    override fun getFirstAvatar(): String? = activity_avatar_one

    override fun getSecondAvatar(): String? = activity_avatar_two
}
