/*
 * BaseMessageItem binds the row first. The text is then filled through
 * CustomMessageProvider.bindDesc, which this received row shares with the sent custom message.
 */
package app.im.chat.ui.item.custom;

import app.im.message.item.base.BaseMessageItem;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * A received custom message shown as its text (view type 14): the command's description.
 */
public class CustomMessageItem extends BaseMessageItem {

    @Override
    public int viewType() {
        return 14;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_text_in;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // false asks the command for its received-side description.
        CustomMessageProvider.bindDesc(helper, item, false);
    }
}
