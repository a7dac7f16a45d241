/*
 * Shows highlighted tip text for voice-room tip messages. The raw attachment is unwrapped from
 * CommandAttachment, and tip_msg is highlighted over white text into tv_content. Any other
 * attachment leaves the row as it was bound.
 */
package app.im.message.item.tip;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.HighLightTipAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.im.listener.SpanTextUtil;
import app.im.message.item.base.BaseMessageProvider;

/**
 * View type 29. It renders HighLightTipAttachment tips and ignores any other attachment.
 */
public class VoiceRoomBaseProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        // This layout is the same one VoiceRoomGiftProvider uses, and both fill its tv_content.
        return R.layout.item_message_voice_room_base;
    }

    @Override
    public int viewType() {
        return 29;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        // The attachment is read straight from the wrapper and unwrapped by hand, rather than
        // through CommandAttachmentUtil.
        MsgAttachment attachment = data.getAttachment();
        if(attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if(bean instanceof HighLightTipAttachment) {
                HighLightTipAttachment highLightTipAttachment = (HighLightTipAttachment) bean;
                // This highlight overload has no click listener, so no LinkMovementMethod is set
                // here.
                helper.setText(R.id.tv_content, SpanTextUtil.highLightText(mContext, highLightTipAttachment.tip_msg, R.color.white));
            }
        }
    }
}
