/*
 * Shows an image message in a QChat channel. The QChat provider binds the shared row parts and a
 * long press on the image is registered with the holder. For a QChatMessage, the helper loads the
 * image unlocked and opens the viewer on tap.
 */
package app.im.message.image;

import cn.lannenia.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;
import cn.lannenia.im.bean.IMessageWrapper;

import app.im.message.item.base.QChatMessageProvider;

/**
 * 消息中显示 图片
 */
public class QChatImageMessageItem extends QChatMessageProvider {

    /**
     * item 类型
     */
    @Override
    public int viewType() {
        return 5;
    }
    @Override
    public int getContentType() {
        return R.layout.list_item_message_img_q_chat;
    }

    @Override
    public void convert(DefaultViewHolder helper, IMessageWrapper message, int position) {
        super.convert(helper, message, position);
        helper.addOnLongClickListener(R.id.image_view);
        ImageMessageHelper.bindImageMessage(mContext, helper, message, false);
    }

}
