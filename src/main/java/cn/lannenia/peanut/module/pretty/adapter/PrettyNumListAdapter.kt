/*
 * Binds the shop rows of pretty numbers, writing each item's number, days_str and diamond as
 * strings into three text views.
 */
package cn.lannenia.peanut.module.pretty.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.pretty.PrettyNumBean
import com.chad.library.adapter.base.BaseQuickAdapter

class PrettyNumListAdapter :
    BaseQuickAdapter<PrettyNumBean, DefaultViewHolder>(R.layout.item_pretty_num_shop) {

    override fun convert(helper: DefaultViewHolder, item: PrettyNumBean?) {
        // A null item skips binding, so a recycled row keeps the previous item's text.
        item?.apply {
            helper.setText(R.id.prettyNumTxt, this.number.toString())
            helper.setText(R.id.prettyNumTimeTxt, this.days_str.toString())
            helper.setText(R.id.prettyNumPriceTxt, this.diamond.toString())
        }
    }


}
