/*
 * Row provider for outgoing crops emoji messages. It reports view type 34 with the crops layout,
 * binds through the outgoing-avatar base, then calls CropsEmojiHelper.
 */
package app.im.message.item.special;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

public class CropsOutProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 34;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_crops;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // Passes the base provider's context, and true to mark the row as outgoing.
        CropsEmojiHelper.bindCropsEmoji(mContext, helper, item, true);
    }
}
