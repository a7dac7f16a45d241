/*
 * Row provider for outgoing guess emoji messages. It reports view type 32 with the guess layout,
 * binds through the outgoing-avatar base, then calls GuessEmojiHelper.
 */
package app.im.message.item.special;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

public class GuessProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 32;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_guess;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        // Passes true to mark the row as outgoing.
        GuessEmojiHelper.bindGuessEmoji(helper, item, true);
    }
}
