/*
 * Crops animated-emoji row for view type 33 on the crops content layout. After the inherited
 * binding in convert, CropsEmojiHelper binds the emoji with the adapter context and passes false
 * as its last argument.
 */
package app.im.message.item.special

import app.im.message.item.base.BaseMessageItem
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

/**
 * 农作物动画表情
 */
class CropsMessageItem : BaseMessageItem() {
    override fun viewType(): Int {
        return 33
    }

    override fun getContentType(): Int {
        return R.layout.list_item_message_crops
    }

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        super.convert(helper, data, position)
        CropsEmojiHelper.bindCropsEmoji(mContext, helper, data, false)
    }
}
