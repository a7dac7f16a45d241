/*
 * Plain tip row for view type 11. It sets the wrapper's message text on tv_tips and uses its own
 * layout rather than the avatar layout of BaseMessageItem.
 */
package app.im.message.item.tip

import app.im.message.item.base.BaseMessageProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

/**
 * 会话界面聊天item提示语
 */
class TipMessageItem : BaseMessageProvider() {
    override fun viewType(): Int {
        return 11
    }

    override fun layout(): Int = R.layout.layout_item_tip

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        helper.setText(R.id.tv_tips, data.message)
    }
}
