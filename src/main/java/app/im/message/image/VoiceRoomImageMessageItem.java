/*
 * Binds an image message in a room's message list (view type 5) below the sender row that
 * VoiceRoomUserProvider fills. The picture comes from the attachment's local path, or from its URL
 * when that path is empty. A message whose privacy image type is 1 gets a transformed picture plus
 * an unlock caption and icon. The content image reports taps to the adapter, but only for
 * ChatRoomMessageWrapper items.
 */
package app.im.message.image;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.ChatRoomMessageWrapper;
import cn.lannenia.im.bean.IMessageWrapper;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import app.image.ImageLoader;
import app.image.ImageLoaderHolder;
import app.im.message.item.base.VoiceRoomUserProvider;
import app.im.util.LockedImageTransform;
import app.core.common.SpUtils;

//语音房图片消息item
public class VoiceRoomImageMessageItem extends VoiceRoomUserProvider {

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int getContentType() {
        return R.layout.item_message_voice_room_img;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper data, int position) {
        super.convert(helper, data, position);
        // Any other wrapper keeps only the sender row from super and gets no image and no tap
        // listener.
        if (!(data instanceof ChatRoomMessageWrapper)) {
            return;
        }
        ChatRoomMessageWrapper message = (ChatRoomMessageWrapper) data;
        NetImageView imageView = helper.getView(R.id.content_iv);
        MsgAttachment attachment = data.getAttachment();
        if (attachment instanceof ImageAttachment) {
            ImageAttachment imageAttachment = (ImageAttachment) attachment;
            String path = imageAttachment.getPath();
            if (TextUtils.isEmpty(path)) {
                path = imageAttachment.getUrl();
            }
            // Type 1 loads through LockedImageTransform with default options. Any other type shows
            // a grey placeholder and crops the picture to fill.
            if (message.getPrivacyImageType() == 1) {
                ImageLoaderHolder.getInstance().load(mContext, imageView, path, ImageLoader.ImageOptions.defaults(), new LockedImageTransform());
            } else
                ImageLoaderHolder.getInstance().load(mContext, imageView, path,
                        new ImageLoader.ImageOptions(R.color.color_eeeeee, R.color.color_eeeeee, ImageView.ScaleType.CENTER_CROP));
            // The caption's number is the int stored under UNLOCK_PHOTOS_DIAMOND_KEY. The caption,
            // title and icon below show only for type 1.
            helper.setText(R.id.text_view, mContext.getString(R.string.unlock_diamond, SpUtils.getInt("UNLOCK_PHOTOS_DIAMOND_KEY")));
            helper.setVisible(R.id.text_view, message.getPrivacyImageType() == 1);
            helper.setVisible(R.id.text_title, message.getPrivacyImageType() == 1);
            helper.setVisible(R.id.icon_js_iv, message.getPrivacyImageType() == 1);
        }
        helper.addOnClickListener(R.id.content_iv);
    }
}
