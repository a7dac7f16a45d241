/*
 * Base for message rows that use the incoming avatar layout, with the read status always hidden.
 */
package app.im.message.item.base

import cn.lannenia.im.R

/**
 * 拥有头像，昵称，消息状态项基类
 */
abstract class BaseMessageItem : MessageContentProvider() {
    override fun layout(): Int {
        return R.layout.list_item_message_with_avatar_in
    }

    override fun shouldShowReadStatus(): Boolean {
        return false
    }
}
