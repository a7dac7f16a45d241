/*
 * Shows an incoming private image message. After the base item binds the shared row parts, a long
 * press on the image is registered with the holder, and the helper binds the image as not
 * outgoing, so a locked image stays locked.
 */
package app.im.message.image;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.BaseMessageItem;

/**
 * 消息中显示 图片
 */
public class ImageMessageItem extends BaseMessageItem {

    /**
     * item 类型
     */
    @Override
    public int viewType() {
        return 5;
    }
    @Override
    public int getContentType() {
        return R.layout.list_item_message_img;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper message, int position) {
        super.convert(helper, message, position);
        helper.addOnLongClickListener(R.id.image_view);
        ImageMessageHelper.bindImageMessage(mContext, helper, message, false);
    }

}
