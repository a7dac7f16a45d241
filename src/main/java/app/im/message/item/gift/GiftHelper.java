/*
 * Shared binder for direct gift messages, used by both the incoming and the outgoing gift
 * providers. It unwraps a command attachment that carries gift data and writes the gift's name,
 * count and icon into the row. Any failed type check or a null gift leaves the views as they were.
 */
package app.im.message.item.gift;

import app.image.ImageLoaderHolder;
import app.image.ImageLoader.ImageOptions;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.bean.keep.GiftBean;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class GiftHelper {

    public static void bindGift(DefaultViewHolder helper, IMessageWrapper item) {
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof CommandAttachment) {
            CommandAttachment c = (CommandAttachment) attachment;
            IAttachmentBean data = c.getData();
            if (data instanceof GiftAttachment) {
                GiftAttachment giftAttachment = (GiftAttachment) data;
                GiftBean gift = giftAttachment.gift;
                // A null gift skips all three views: name, count and icon.
                if (gift != null) {
                    helper.setText(R.id.tv_name, gift.getName());
                    // The numeric count is turned into text before display, so a count of 3 shows
                    // as "3".
                    helper.setText(R.id.tv_count, String.valueOf(giftAttachment.gift.getGiftNum()));
                    NetImageView giftIconIV = helper.getView(R.id.iv_image);
                    // The icon load uses the default avatar drawable for both ImageOptions
                    // arguments.
                    ImageLoaderHolder.getInstance().load(giftIconIV.getContext(), giftIconIV, giftAttachment.gift.getIcon(), new ImageOptions(R.drawable.icon_avatar_default, R.drawable.icon_avatar_default));
                }
            }
        }
    }

}
