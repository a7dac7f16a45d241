/*
 * Shows that the other party spent diamonds to unlock a privacy image, using the red package tip
 * layout, with the diamond amount in its own colour. Only a CommandAttachment holding a
 * PrivacyImageAttachment is rendered.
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
import cn.lannenia.im.custom.command.PrivacyImageAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.im.message.item.base.BaseMessageProvider;

public class PrivacyImageDiamondProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_red_package_tip;
    }

    @Override
    public int viewType() {
        return 47;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        MsgAttachment attachment = data.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean bean = ((CommandAttachment) attachment).getData();
            if (bean instanceof PrivacyImageAttachment) {
                PrivacyImageAttachment imageAttachment = (PrivacyImageAttachment) bean;
                // The span covers the whole amount text: a cost of 20 gives a coloured "20钻石".
                // TextUtils.concat keeps that span when it places the amount between the fixed
                // opening and closing phrases.
                SpannableString stringBuilder1 = new SpannableString(imageAttachment.diamond_cost + "钻石");
                // SPAN_INCLUSIVE_EXCLUSIVE means the colour would extend to text inserted at the
                // start of the amount but not at its end.
                stringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#868CAF")), 0, stringBuilder1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                CharSequence concat = TextUtils.concat("对方已消耗 ", stringBuilder1, " 解锁心动照");
                helper.setText(R.id.tv_open_red_package_tips, concat);
            }
        }
    }
}
