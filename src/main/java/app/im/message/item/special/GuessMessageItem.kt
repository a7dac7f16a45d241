/*
 * Guess animated-emoji row for view type 31 on the guess content layout. convert runs the
 * inherited binding, then GuessEmojiHelper binds the emoji with false as its last argument.
 */
package app.im.message.item.special

import app.im.message.item.base.BaseMessageItem
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

/**
 * 猜拳动画表情
 */
class GuessMessageItem : BaseMessageItem() {
    override fun viewType(): Int = 31

    override fun getContentType(): Int = R.layout.list_item_message_guess

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        super.convert(helper, data, position)
        GuessEmojiHelper.bindGuessEmoji(helper, data, false)
    }
}
