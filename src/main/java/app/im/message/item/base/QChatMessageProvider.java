/*
 * Base for Q chat rows that need avatar, nickname and time. It binds each message as an incoming
 * row on the Q chat avatar layout and switches the read status label off, so read_status_tv is
 * never looked up.
 */
package app.im.message.item.base;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * 需要显示头像和昵称和时间的
 */
public abstract class QChatMessageProvider extends MessageContentProvider {

    public QChatMessageProvider() {
    }


    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.bindContent(helper, item, position, false);
    }

    @Override
    public int layout() {
        return R.layout.list_item_q_chat_message_with_avatar;
    }

    @Override
    public boolean shouldShowReadStatus() {
        return false;
    }


}
