/*
 * Row provider for incoming gift messages. It reports view type 16 with the incoming gift layout,
 * binds through the plain base item, then calls GiftHelper.
 */
package app.im.message.item.gift;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.BaseMessageItem;

public class GiftInProvider extends BaseMessageItem {

    @Override
    public int viewType() {
        return 16;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_gift_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        // Base fields are bound before the gift views.
        super.convert(helper, item, position);
        GiftHelper.bindGift(helper, item);
    }

}
