/*
 * The row's text comes from the message's command attachment. A multi-tip attachment becomes a
 * spannable with white base text and tappable highlights. Any other command shows its description,
 * and a message without one shows its plain text.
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
import cn.lannenia.im.custom.command.ChatRoomMultiTipAttachment;

/**
 * View type 30 of a room's message list: a room notice (room text messages, game progress), its
 * highlighted parts tappable.
 */
public class VoiceRoomNoticeProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 30;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        TextView content = helper.getView(R.id.tv_content);
        if (command instanceof ChatRoomMultiTipAttachment) {
            ChatRoomMultiTipAttachment tip = (ChatRoomMultiTipAttachment) command;
            // Taps on highlighted parts with a link go to the provider's onClickItemListener with
            // that link.
            content.setText(SpanTextUtil.highLightText(mContext, tip.message, tip.hl_texts, R.color.white, onClickItemListener));
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
            // the highlighted parts would not respond.
            content.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // getDesc(true) gives the sent-side wording, whoever sent the message.
            content.setText(command != null ? command.getDesc(true) : data.getMessage());
        }
    }
}
