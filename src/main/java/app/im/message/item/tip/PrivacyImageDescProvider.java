/*
 * Shows the description of a privacy image attachment as a tip line, reusing the red package tip
 * layout and its text view. Messages whose attachment is not a CommandAttachment holding a
 * PrivacyImageAttachment leave the view unchanged.
 */
package app.im.message.item.tip;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.PrivacyImageAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.im.message.item.base.BaseMessageProvider;

public class PrivacyImageDescProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public int viewType() {
        return 46;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        MsgAttachment attachment = data.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if (bean instanceof PrivacyImageAttachment) {
                PrivacyImageAttachment imageAttachment = (PrivacyImageAttachment) bean;
                // getDesc is called with true and its result is turned into a String, so only the
                // plain text of the description is shown.
                helper.setText(R.id.tv_open_red_package_tips, imageAttachment.getDesc(true).toString());
            }
        }
    }
}
