/*
 * Shows each tag string as one text item from layout_tags_item.
 */
package cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter

import cn.mgg.planet.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 汤面标签
 */
class TagsItemAdapter(list: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_tags_item, list) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null entry is skipped, and the row keeps whatever text it was bound with before.
        item?.let {
            helper.setText(R.id.tv_label,it)
        }
    }
}
