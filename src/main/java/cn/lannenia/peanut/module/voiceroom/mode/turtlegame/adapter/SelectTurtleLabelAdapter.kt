package cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter

import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.TypeLabelBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 海龟汤选择标签列表
 *
 */
class SelectTurtleLabelAdapter(data: List<TypeLabelBean>, private val labelType: Int) :
    BaseQuickAdapter<TypeLabelBean, BaseViewHolder>(R.layout.layout_turtle_game_label_item, data) {
    /**
     * Only the label's name and selected state are bound, so a changed isSelect flag shows only
     * after the row is rebound.
     */
    override fun convert(helper: BaseViewHolder, item: TypeLabelBean?) {
        item?.let {
            val labelTv = helper.getView<TextView>(R.id.tv_label)
            labelTv.text = it.name
            labelTv.isSelected = it.isSelect
        }
    }

    /**
     * This returns the labelType fixed at construction. The adapter itself never uses it.
     */
    fun getLabelType(): Int {
        return labelType
    }
}
