/*
 * Shows a red package tip naming the sender: receive_red1, then the sender nickname in a
 * highlighted colour, then receive_red2, all in the shared red package tip layout. Attachments
 * other than a CommandAttachment holding an OpenRedPackageAttachment are skipped.
 */
package app.im.message.item.tip;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.OpenRedPackageAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.im.message.item.base.BaseMessageProvider;

public class SenderRedPackageProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public int viewType() {
        return 43;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        MsgAttachment attachment = data.getAttachment();
        if(attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if(bean instanceof OpenRedPackageAttachment) {
                // Unlike the receiver variant, this reads r_sender and places the nickname between
                // two string resources rather than before one.
                String sender = ((OpenRedPackageAttachment) bean).r_sender;
                SpannableString nickString = new SpannableString(sender);
                nickString.setSpan(new ForegroundColorSpan(Color.parseColor("#868CAF")), 0, nickString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // TextUtils.concat joins the plain resource strings and the spanned nickname into
                // one CharSequence, keeping the colour span on the nickname only.
                helper.setText(R.id.tv_open_red_package_tips, TextUtils.concat(mContext.getString(R.string.receive_red1),
                        nickString,
                        mContext.getString(R.string.receive_red2)));
            }
        }
    }
}
