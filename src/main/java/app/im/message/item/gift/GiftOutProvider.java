/*
 * Row provider for outgoing gift messages. It reports view type 17 with the outgoing gift layout,
 * binds through the outgoing-avatar base, then calls GiftHelper.
 */
package app.im.message.item.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

public class GiftOutProvider extends OutgoingAvatarMessageProvider {

    /**
     * Returning false opts gift rows out of showing read status.
     */
    @Override
    public boolean shouldShowReadStatus() {
        return false;
    }
    @Override
    public int viewType() {
        return 17;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_gift_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        GiftHelper.bindGift(helper, item);
    }

}
