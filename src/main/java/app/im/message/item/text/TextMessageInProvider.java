/*
 * Incoming text message row for the q-chat layout, reported as view type 1: the base provider
 * binds the common parts first, then TextMessageBinder fills the text content.
 */
package app.im.message.item.text;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.QChatMessageProvider;

public class TextMessageInProvider extends QChatMessageProvider {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_text_q_chat;
    }

    @Override
    public void convert(DefaultViewHolder base, IMessageWrapper item, int position) {
        super.convert(base, item, position);
        TextMessageBinder.bindTextMessage(mContext, base, item);
    }
}
