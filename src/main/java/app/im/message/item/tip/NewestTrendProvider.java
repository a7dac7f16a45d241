/*
 * Renders a message whose command attachment is a NewestTrendAttachment as a card showing the
 * trend image and how long ago it was created. convert pulls the command out of the wrapper and
 * ignores any other attachment type. It then loads the image URL into the rounded image view and
 * registers both the card and the image for click callbacks.
 */
package app.im.message.item.tip;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.RoundedImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.NewestTrendAttachment;

import app.image.ImageLoaderHolder;
import app.im.message.item.base.BaseMessageProvider;
import app.util.format.TimeUtils;

import java.util.Date;

public class NewestTrendProvider extends BaseMessageProvider {
    @Override
    public int layout() {
        return R.layout.layout_item_newest_trend;
    }

    @Override
    public int viewType() {
        return 50;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        IAttachmentBean command = CommandAttachmentUtil.getCommand(data);
        if(command instanceof NewestTrendAttachment) {
            NewestTrendAttachment attachment = (NewestTrendAttachment) command;
            RoundedImageView view = (RoundedImageView) helper.getView(R.id.im_trend_image);

            ImageLoaderHolder.getInstance().loadSimple(mContext, view, attachment.trendImageUrl);

            // createTime is passed to Date(long), so it is read as milliseconds since the epoch
            // before being formatted as a relative time.
            helper.setText(R.id.im_trend_time_text, TimeUtils.formatTimeAgo(new Date(attachment.createTime)));

            helper.addOnClickListener(R.id.newest_trend_cl);
            helper.addOnClickListener(R.id.im_trend_image);
        }
    }
}
