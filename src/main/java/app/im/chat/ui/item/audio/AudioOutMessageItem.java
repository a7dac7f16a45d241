package app.im.chat.ui.item.audio;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;

/**
 * A sent voice message (view type 4): its length; a tap plays it.
 */
public class AudioOutMessageItem extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_audio;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        bindAudio(helper, item);
    }

    /**
     * Shows the length in whole seconds, at least 1, and makes the bubble play on tap.
     */
    public static void bindAudio(DefaultViewHolder helper, IMessageWrapper item) {
        long seconds = 0;
        if (item.getAttachment() instanceof AudioAttachment) {
            seconds = Math.max(1, ((AudioAttachment) item.getAttachment()).getDuration() / 1000);
        }
        helper.setText(R.id.tv_audio_duration, seconds + "''");
        helper.addOnClickListener(R.id.root_item);
    }
}
