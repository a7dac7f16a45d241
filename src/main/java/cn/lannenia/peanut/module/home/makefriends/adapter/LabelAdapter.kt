/*
 * Binds tag beans to a selectable label item. A full bind sets the tag name and the selected
 * state. A partial refresh with the REFRESH_SELECTED payload updates only the selected state, so
 * callers can notify a position with that payload without rebinding the text.
 */
package cn.lannenia.peanut.module.home.makefriends.adapter

import android.widget.TextView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.AccompanyTagVoListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LabelAdapter(data: List<AccompanyTagVoListBean>) :
    BaseQuickAdapter<AccompanyTagVoListBean, BaseViewHolder>(
        R.layout.layout_make_friends_label_item, data
    ) {
    /**
     * A null bean leaves the recycled view as it was.
     */
    public override fun convert(helper: BaseViewHolder, bean: AccompanyTagVoListBean?) {
        bean?.let {
            helper.setText(R.id.tv_label, bean.getTag_name())
            helper.getView<TextView>(R.id.tv_label).isSelected = bean.isSelect()
        }
    }

    public override fun convertPayloads(
        helper: BaseViewHolder,
        bean: AccompanyTagVoListBean?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, bean, payloads)
        // Payloads are compared by equality with the constant, and any other payload is ignored; a
        // null bean also skips the update.
        for (p in payloads) {
            if (p == REFRESH_SELECTED && bean != null) {
                helper.getView<TextView>(R.id.tv_label).isSelected = bean.isSelect()
            }
        }
    }

    companion object {
        const val REFRESH_SELECTED = "REFRESH_SELECTED"
    }
}
