/*
 * Base for messages sent by the current user. It binds the shared row content with isRight true,
 * which hides nickname and gender, and it uses the outgoing layout with avatar.
 */
package app.im.message.item.base;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

public abstract class OutgoingAvatarMessageProvider extends MessageContentProvider {


    public OutgoingAvatarMessageProvider() {
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.bindContent(helper, item, position,true);
    }

    @Override
    public int layout() {
        return R.layout.list_item_message_with_avatar_out;
    }
}
