/*
 * Shows a flat list of ListBean channels and hands every row to ChannelChildrenBinder.bind;
 * QChatChannelGroupItemAdapter builds one of these for each group's nested list.
 */
package cn.lannenia.peanut.module.qchat.adapter

import app.qchat.channel.ChannelChildrenBinder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.ListBean
import com.chad.library.adapter.base.BaseQuickAdapter

class QChatChannelChildrenItemAdapter(data: MutableList<ListBean>) :
    BaseQuickAdapter<ListBean, DefaultViewHolder>(
        R.layout.q_chat_fragment_channel_children_item,
        data
    ) {

    override fun convert(helper: DefaultViewHolder, item: ListBean) {
        ChannelChildrenBinder.bind(mContext, helper, item)
    }
}
