/*
 * Renders an action tip: the attachment message with its hl_texts highlighted and clickable, plus
 * an optional icon loaded from a URL. SpanTextUtil builds the highlighted text and is given the
 * provider's onClickItemListener, so taps on highlighted parts are reported through that listener.
 */
package app.im.message.item.tip;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.TipActionAttachment;

import app.im.listener.SpanTextUtil;
import app.image.ImageLoaderHolder;
import app.im.message.item.base.BaseMessageProvider;

public class TipActionProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_tip_action;
    }

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        if (command instanceof TipActionAttachment) {
            TipActionAttachment attachment = (TipActionAttachment) command;
            SpannableString highLightText = SpanTextUtil.highLightText(mContext, attachment.message, attachment.hl_texts, R.color.color_feb800, onClickItemListener);
            TextView textView = helper.getView(R.id.tv_tip);
            textView.setText(highLightText);
            // Clickable spans only receive taps when the TextView has LinkMovementMethod set, so
            // without this line the highlighted parts would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            NetImageView imageView = (NetImageView) helper.getView(R.id.iv_icon);
            // Visibility is set in both branches because the row view may be reused from an
            // earlier binding. A null or empty icon hides the image instead of leaving an old one
            // visible.
            if (!TextUtils.isEmpty(attachment.icon)) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoaderHolder.getInstance().loadSimple(mContext, imageView, attachment.icon);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
