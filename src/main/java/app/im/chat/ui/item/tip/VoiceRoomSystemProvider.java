/*
 * Only lottery attachments are drawn. Their message becomes white base text whose highlighted
 * parts hand their links to onClickItemListener.
 */
package app.im.chat.ui.item.tip;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.im.listener.SpanTextUtil;
import app.im.message.item.base.BaseMessageProvider;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomLotteryAttachment;

/**
 * View type 41 of a room's message list: a lottery result, its highlighted parts tappable.
 */
public class VoiceRoomSystemProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 41;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        // For any other attachment, or none, tv_content is left as it is.
        if (command instanceof ChatRoomLotteryAttachment) {
            ChatRoomLotteryAttachment lottery = (ChatRoomLotteryAttachment) command;
            TextView content = helper.getView(R.id.tv_content);
            content.setText(SpanTextUtil.highLightText(mContext, lottery.message, lottery.hl_texts, R.color.white, onClickItemListener));
            // LinkMovementMethod lets the ClickableSpans on highlighted parts receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
