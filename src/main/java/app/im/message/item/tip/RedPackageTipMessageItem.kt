/*
 * Row for view type 29 that shows a red packet opening tip in its own tip layout, with parts of
 * the tip highlighted.
 */
package app.im.message.item.tip

import app.im.message.item.base.BaseMessageProvider
import app.im.listener.SpanTextUtil
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.HighLightTipAttachment

/**
 * 开红包提示语
 */
class RedPackageTipMessageItem : BaseMessageProvider() {
    override fun viewType(): Int {
        return 29
    }

    override fun layout(): Int = R.layout.layout_item_red_package_tip

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        val attachment = data.attachment
        // Text is set only when the attachment is a command attachment whose data is a
        // HighLightTipAttachment; for any other message, tv_open_red_package_tips is left
        // unchanged.
        if (attachment is CommandAttachment) {
            if (attachment.data is HighLightTipAttachment) {
                // tip_msg goes through SpanTextUtil.highLightText with color_999999 before being
                // set.
                helper.setText(R.id.tv_open_red_package_tips, SpanTextUtil.highLightText(mContext, (attachment.data as HighLightTipAttachment).tip_msg, R.color.color_999999))
            }
        }
    }
}
