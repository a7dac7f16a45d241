/*
 * Fills a chat-room gift message row from its command attachment: the gift's name, count and icon,
 * then the recipient's nickname and avatar. The attachment is unwrapped through two type checks,
 * first the command wrapper and then the chat-room gift data, and if either check fails the method
 * returns without touching any view. The gift part and the recipient part are filled independently
 * of each other.
 */
package app.im.message.item.gift;

import android.content.Context;
import android.widget.TextView;

import app.image.ImageLoaderHolder;
import app.image.ImageLoader.ImageOptions;
import app.core.common.DensityUtil;
import app.core.image.AvatarUrlUtil;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;
import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.GiftChatRoomAttachment;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class GiftChatRoomHelper {

    /**
     * Called from a provider's convert after the base binding. The row layout must contain the
     * four view ids looked up below.
     */
    public static void bindGiftChatRoom(DefaultViewHolder helper, IMessageWrapper item) {
        MsgAttachment attachment = item.getAttachment();
        if (!(attachment instanceof CommandAttachment)) {
            return;
        }
        CommandAttachment c = (CommandAttachment) attachment;
        IAttachmentBean data = c.getData();
        if (!(data instanceof GiftChatRoomAttachment)) return;
        TextView giftContentTV = helper.getView(R.id.tv_gift_name);
        TextView targetNameTV = helper.getView(R.id.tv_gift_nick);
        NetImageView giftIV = helper.getView(R.id.iv_image);
        NetImageView targetHeadIV = helper.getView(R.id.iv_target_avatar);
        GiftChatRoomAttachment gift = (GiftChatRoomAttachment) data;
        // Gift and recipient are checked separately, so either half can render when the other is
        // null.
        if (gift.gift != null) {
            giftContentTV.setText("[" + gift.gift.getName() + "" + gift.gift.getGiftNum());
            ImageLoaderHolder.getInstance().loadSimple(giftIV.getContext(), giftIV, gift.gift.getIcon());
        }
        if (gift.target_user != null) {
            targetNameTV.setText("" + gift.target_user.nick_name);
            Context context = targetHeadIV.getContext();
            // The thumbnail size is 60 dp converted to pixels for the screen density, so a density
            // of 3 asks for 180 px. The default avatar drawable is passed as both ImageOptions
            // arguments.
            ImageLoaderHolder.getInstance().load(context, targetHeadIV, AvatarUrlUtil.getThumbnailUrl(gift.target_user.avatar, DensityUtil.dp2px(context, 60.0F)), new ImageOptions(R.drawable.icon_avatar_default, R.drawable.icon_avatar_default));
        }
    }

}
