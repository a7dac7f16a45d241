package app.im.chat.ui.item.tip;

import app.im.message.item.base.BaseMessageProvider;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

/**
 * View type 7 of a room's message list: a plain tip, its text in the room's style.
 */
public class VoiceRoomTipProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 7;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        helper.setText(R.id.tv_content, data.getMessage());
    }
}
