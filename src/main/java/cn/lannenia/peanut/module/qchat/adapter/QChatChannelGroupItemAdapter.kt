/*
 * Shows channel groups, each row with a title, an expand icon and a nested RecyclerView of its
 * ListBean channels. convert does a full bind, while convertPayloads handles partial updates:
 * "NOTIFY_CHILDREN" only re-applies the open or closed state, and "NOTIFY_CHILDREN_COUNT_CHANGE"
 * rebuilds the child list. bindChildren installs a fresh QChatChannelChildrenItemAdapter on each
 * bind and passes this adapter's item click listener down to it. The editable flag decides whether
 * the add and sort icons appear and report clicks.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.QChatChannelListBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Description:频道分组
 */
class QChatChannelGroupItemAdapter(data: MutableList<QChatChannelListBean>, val editable: Boolean) :
    BaseQuickAdapter<QChatChannelListBean, DefaultViewHolder>(
        R.layout.q_chat_fragment_channel_group_item,
        data
    ) {

    /**
     * Payloads are checked one by one, so a single update carrying both strings applies both, and
     * unknown payloads are ignored.
     */
    override fun convertPayloads(
        helper: DefaultViewHolder,
        bean: QChatChannelListBean?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, bean, payloads)
        if (bean != null) {
            payloads.forEach {
                if (it == "NOTIFY_CHILDREN") {//点击展开或折叠
                    val open: ImageView = helper.getView(R.id.title_group_iv)
                    // Same rule as in convert: isSelect true shows icon_grouping_x with the
                    // children visible, and false shows icon_grouping_sq with them gone, so change
                    // both places together.
                    if (bean.isSelect) {
                        open.setImageResource(R.drawable.icon_grouping_x)
                        helper.setGone(R.id.children_rv, true)
                    } else {
                        open.setImageResource(R.drawable.icon_grouping_sq)
                        helper.setGone(R.id.children_rv, false)
                    }
                } else if (it == "NOTIFY_CHILDREN_COUNT_CHANGE") { //数量变化
                    // Rebuilds the nested adapter from bean.list without touching the title or the
                    // icon.
                    bindChildren(helper, bean.list)
                }
            }
        }
    }

    override fun convert(helper: DefaultViewHolder, bean: QChatChannelListBean?) {
        if (bean != null) {
            helper.setText(R.id.title_group_tv, bean.title)
            val open: ImageView = helper.getView(R.id.title_group_iv)
            if (bean.isSelect) {
                open.setImageResource(R.drawable.icon_grouping_x)
                helper.setGone(R.id.children_rv, true)
            } else {
                open.setImageResource(R.drawable.icon_grouping_sq)
                helper.setGone(R.id.children_rv, false)
            }
            // The add and sort icons are visible only when editable is true.
            helper.setGone(R.id.channel_add_iv, editable)
            helper.setGone(R.id.channel_sort_iv, editable)
            // Click listeners are registered only when editable is true, so read-only lists never
            // report clicks for these ids.
            if (editable) {
                helper.addOnClickListener(R.id.channel_add_iv)
                helper.addOnClickListener(R.id.channel_sort_iv)
            }
            // Runs on every full bind and replaces any child adapter left on the recycled
            // RecyclerView.
            bindChildren(helper, bean.list)
        }
    }

    fun bindChildren(holder: DefaultViewHolder, list: MutableList<ListBean>?) {
        // A null or empty list detaches the child adapter from children_rv and returns early.
        if (list.isNullOrEmpty()) {
            holder.getView<RecyclerView>(R.id.children_rv)?.adapter = null
            return
        }
        val childList = holder.getView<RecyclerView>(R.id.children_rv)
        childList?.apply {
            // The layout manager is created once per RecyclerView and kept across rebinds; both
            // scroll directions are turned off, so the nested list never scrolls by itself.
            if (layoutManager == null) {
                layoutManager =
                    object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                        override fun canScrollVertically() = false
                        override fun canScrollHorizontally() = false
                    }
            }
            // A new child adapter is built on each call instead of updating the old one.
            val adapter = QChatChannelChildrenItemAdapter(list)
            // The listener is read at bind time, so it must be set on this adapter before rows
            // bind; child taps then arrive with the child adapter and the child position as
            // arguments.
            adapter.onItemClickListener = onItemClickListener
            this.adapter = adapter
        }
    }
}
