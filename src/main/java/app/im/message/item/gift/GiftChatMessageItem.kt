/*
 * Gift message row for view type 24 on the gift content layout. convert runs the inherited binding
 * first, then GiftChatRoomHelper binds the gift content from the message wrapper.
 */
package app.im.message.item.gift

import app.im.message.item.base.BaseMessageItem
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

/**
 * 聊天室礼物消息
 */
class GiftChatMessageItem : BaseMessageItem() {
    override fun viewType(): Int = 24

    override fun getContentType(): Int = R.layout.list_item_message_gift_chat_room

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        super.convert(helper, data, position)
        GiftChatRoomHelper.bindGiftChatRoom(helper, data)
    }
}
