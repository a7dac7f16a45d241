/*
 * Row provider with view type -1 and the undef message layout; convert leaves the inflated row as
 * it is.
 */
package app.im.message.item;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.BaseMessageProvider;

public class UndefMessageItem2 extends BaseMessageProvider {

    @Override
    public int layout() {
        return R.layout.layout_item_message_undef;
    }

    @Override
    public int viewType() {
        return -1;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {

    }
}
