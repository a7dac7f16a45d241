/*
 * Shows a tip that a red package was opened, naming the receiver in a highlighted colour followed
 * by the receive_red3 string. It shares the red package tip layout with other providers but
 * returns its own view type.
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

public class ReceiverRedPackageProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public int viewType() {
        return 28;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        MsgAttachment attachment = data.getAttachment();
        if(attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if(bean instanceof OpenRedPackageAttachment) {
                // The local named sender holds r_receiver. The whole nickname is coloured, and an
                // empty nickname gives an empty span, so only the string resource shows.
                String sender = ((OpenRedPackageAttachment) bean).r_receiver;
                SpannableString nickString = new SpannableString(sender);
                nickString.setSpan(new ForegroundColorSpan(Color.parseColor("#868CAF")), 0, nickString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The string resource is resolved through mContext on each bind and appended after
                // the nickname.
                helper.setText(R.id.tv_open_red_package_tips, TextUtils.concat(nickString,
                        mContext.getString(R.string.receive_red3)));
            }
        }
    }
}
