/*
 * Row provider for chat-room gift messages. It reports view type 25 and its layout, binds the
 * outgoing-avatar base fields, then passes the row to GiftChatRoomHelper.
 */
package app.im.message.item.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

public class GiftChatRoomProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 25;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_gift_chat_room;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        // Base fields are bound first, then the gift views.
        super.convert(helper, item, position);
        GiftChatRoomHelper.bindGiftChatRoom(helper, item);
    }

}
