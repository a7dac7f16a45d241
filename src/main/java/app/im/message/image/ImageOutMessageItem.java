/*
 * Shows the sender's own image message beside the outgoing avatar. The helper is called with isOut
 * true, so even a locked image opens the media viewer on tap. Unlike the incoming item, no
 * long-press listener is registered here.
 */
package app.im.message.image;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

/**
 * 消息中显示 图片
 */
public class ImageOutMessageItem extends OutgoingAvatarMessageProvider {
    /**
     * item 类型
     */
    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_img_out;
    }


    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper message, int position) {
        super.convert(helper, message, position);
        ImageMessageHelper.bindImageMessage(mContext, helper, message, true);
    }

}
