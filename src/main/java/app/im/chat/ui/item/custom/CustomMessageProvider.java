/*
 * The outgoing-avatar base binds the row, then bindDesc writes the text. CustomMessageItem calls
 * the same static bindDesc for received messages, so both directions take their wording from one
 * routine.
 */
package app.im.chat.ui.item.custom;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;

/**
 * A sent custom message shown as its text (view type 15): the command's description.
 */
public class CustomMessageProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 15;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_text_out;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper item, int position) {
        super.convert(helper, item, position);
        bindDesc(helper, item, true);
    }

    /**
     * sent is passed straight to getDesc to choose the wording: CustomMessageItem passes false,
     * and convert here passes true.
     */
    public static void bindDesc(DefaultViewHolder helper, IMessageWrapper item, boolean sent) {
        // When no command is found (null), the row shows the message's plain text instead.
        IAttachmentBean command = CommandAttachmentUtil.getCommand(item);
        helper.setText(R.id.tv_content, command != null ? command.getDesc(sent) : item.getMessage());
    }
}
