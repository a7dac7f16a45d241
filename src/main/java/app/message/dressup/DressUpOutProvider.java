/*
 * Row provider for outgoing dress-up messages. It reports view type 49 with the outgoing layout,
 * and fills the dress-up views through DressUpHelper after the outgoing-avatar base binding.
 */
package app.message.dressup;

import app.im.message.item.base.OutgoingAvatarMessageProvider;

import cn.lannenia.im.R;
import cn.lannenia.im.custom.IAttachmentBean;

import com.chad.library.adapter.base.BaseViewHolder;

public class DressUpOutProvider extends OutgoingAvatarMessageProvider {

    @Override
    public int viewType() {
        return 49;
    }

    @Override
    public int getContentType() {
        return R.layout.list_item_message_dress_up_out;
    }

    @Override
    public void bindAttachment(BaseViewHolder helper, IAttachmentBean data) {
        // The base binding runs before the helper, which is passed true to mark the row as
        // outgoing.
        super.bindAttachment(helper, data);
        DressUpHelper.bindDressUp(mContext, helper, data, true);
    }
}
