/*
 * BaseMessageItem's binding runs first. Then AudioOutMessageItem.bindAudio fills the duration
 * label and registers the tap, so received and sent voice rows share one layout and one binding
 * routine.
 */
package app.im.chat.ui.item.audio;

import app.im.message.item.base.BaseMessageItem;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * A received voice message (view type 3): its length; a tap plays it.
 */
public class AudioInMessageItem extends BaseMessageItem {

    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_audio;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        AudioOutMessageItem.bindAudio(helper, item);
    }
}
