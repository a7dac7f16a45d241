/*
 * Fallback row for view type -1. It inflates the undefined-message layout and binds nothing, so
 * every such row looks the same whatever the message holds.
 */
package app.im.message.item

import app.im.message.item.base.BaseMessageProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

/**
 * 未定义类型的消息item
 */
class UndefMessageItem : BaseMessageProvider() {
    override fun viewType(): Int = -1

    override fun layout(): Int = R.layout.layout_item_room_message_undef

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
    }
}
