/*
 * Binds each topic to a row showing its title, a heat icon shown only when hot is above zero, and
 * a divider view whose visibility depends on the row's adapter position.
 */
package cn.lannenia.peanut.module.trend.adapter

import android.view.View
import android.widget.ImageView
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.TopicInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TopicListAdapter(data: List<TopicInfoBean>) : BaseQuickAdapter<TopicInfoBean, BaseViewHolder>(R.layout.layout_topic_item, data) {
    override fun convert(helper: BaseViewHolder, bean: TopicInfoBean?) {
        if (bean != null) {
            helper.setText(R.id.topic_item_name_tv, bean.title)
            val iconHeatImageView: ImageView = helper.getView(R.id.icon_heat_iv)
            iconHeatImageView.visibility = if (bean.hot <= 0) View.GONE else View.VISIBLE
            // setGone shows the view when its flag is true, so the divider is hidden only at
            // position data.size + 1; with 4 topics, that is position 5 alone.
            helper.setGone(R.id.view, helper.position != data.size + 1)
        }
    }
}
