/*
 * Outgoing text message row, reported as view type 2, using the outgoing avatar base provider;
 * after that base binding, TextMessageBinder fills in the text content.
 */
package app.im.message.item.text;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

public class TextMessageOutProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_text_out;
    }

    @Override
    public void convert(DefaultViewHolder base, IMessageWrapper item, int position) {
        super.convert(base, item, position);
        TextMessageBinder.bindTextMessage(mContext, base, item);
    }

}
