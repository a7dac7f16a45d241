/*
 * Binds each QChatServerMember to a q_chat_add_all_at_item row, putting the member's nick into
 * all_at_tv and loading its avatar into the RoundedImageView all_at_iv through ImageLoaderHolder.
 */
package cn.lannenia.peanut.module.qchat.adapter

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.qchat.model.QChatServerMember

class AddAtUserItemAdapter(data: List<QChatServerMember>) :
    BaseQuickAdapter<QChatServerMember, DefaultViewHolder>(
        R.layout.q_chat_add_all_at_item,
        data
    ) {

    override fun convert(helper: DefaultViewHolder, item: QChatServerMember?) {
        // A null item returns before any view is set, so none of that row's views are changed.
        if (item == null) return
        // helper.position is read at bind time. Position 0 hides R.id.view and every other
        // row shows it.
        if (helper.position == 0) {
            helper.setGone(R.id.view, false)
        } else {
            helper.setGone(R.id.view, true)
        }
        helper.setText(R.id.all_at_tv, item.nick)
        val allAtIv = helper.getView<RoundedImageView>(R.id.all_at_iv)
        ImageLoaderHolder.getInstance().loadSimple(mContext, allAtIv, item.avatar)
    }
}
