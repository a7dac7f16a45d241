/*
 * Shows each label of a game entry as one tag row with its text. A null label leaves its row
 * unbound, so a reused row keeps its previous text.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 海龟汤游戏标签适配器
 */
class SeaTurtleListTypesAdapter(list: List<String>?) :
    BaseQuickAdapter<String, DefaultViewHolder>(
        R.layout.item_sea_tuetle_type,
        list
    ) {
    override fun convert(helper: DefaultViewHolder, item: String?) {
        item?.run {
            bindType(helper, item)
        }
    }

    fun bindType(holder: DefaultViewHolder, type: String) {
        holder.setText(R.id.sea_turtle_type_txt, type)
    }

}
