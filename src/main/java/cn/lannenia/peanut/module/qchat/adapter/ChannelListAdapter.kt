/*
 * Feeds a grouped channel list with two kinds of row: TITLE_TYPE headers bound from TitleBean and
 * CHILD_TYPE rows bound from ListBean, each with its own layout registered in init. The view type
 * comes from each MultiItemEntity, so an entity that reports a type its class does not match is
 * left unbound. Title rows show an expanded or collapsed icon, and child rows expose drag_iv for
 * long presses.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.ImageView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.qchat.ListBean
import cn.lannenia.peanut.bean.qchat.TitleBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.IExpandable
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Description:群组下的频道数据
 */
class ChannelListAdapter(list: MutableList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
    /**
     * Maps TITLE_TYPE and CHILD_TYPE to their layouts; convert switches on the same two constants,
     * so a new row kind needs both an entry here and a branch there.
     */
    init {
        addItemType(TITLE_TYPE, R.layout.q_chat_fragment_channel_title)
        addItemType(CHILD_TYPE, R.layout.q_chat_fragment_channel_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.itemViewType) {
            TITLE_TYPE -> {
                if (item is TitleBean) {
                    helper.setText(R.id.title_group_tv, item.title)
                    val titleIv = helper.getView<ImageView>(R.id.title_group_iv)
                    // The icon is set only when the TitleBean also implements IExpandable;
                    // isExpanded true shows icon_grouping_x, and false shows icon_grouping_sq.
                    if (item is IExpandable<*>) {
                        if ((item as TitleBean).isExpanded) {
                            titleIv.setImageResource(R.drawable.icon_grouping_x)
                        } else {
                            titleIv.setImageResource(R.drawable.icon_grouping_sq)
                        }
                    }
                }
            }
            CHILD_TYPE -> {
                if (item is ListBean) {
                    helper.setText(R.id.tv_channel_name, item.name)
                    // Long presses on drag_iv go to the adapter's item-child long-click listener;
                    // no click listener is added for child rows here.
                    helper.addOnLongClickListener(R.id.drag_iv)
                }
            }
        }
    }

    companion object {
        const val TITLE_TYPE = 1
        const val CHILD_TYPE = 2
    }
}
