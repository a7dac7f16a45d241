/*
 * Incoming text row for view type 1 on the text content layout. convert runs the inherited binding
 * first, then TextMessageBinder fills the text from the wrapper using the adapter context.
 */
package app.im.message.item.text

import app.im.message.item.base.BaseMessageItem
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

/**
 * 文本消息内容
 */
class TextInMessageItem : BaseMessageItem() {
    override fun viewType(): Int {
        return 1
    }

    override fun getContentType(): Int = R.layout.list_item_message_text_in

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        super.convert(helper, data, position)
        TextMessageBinder.bindTextMessage(mContext, helper, data)
    }
}
