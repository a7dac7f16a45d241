package cn.lannenia.peanut.module.lantaren.module.creator.adapter

import android.widget.ImageView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.LantaRenType

import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenMicAdapter(lantaRenTypeList: List<LantaRenType>) :
    BaseQuickAdapter<LantaRenType, DefaultViewHolder>(
        R.layout.item_room_mic_node,
        lantaRenTypeList
    ) {

    /**
     * A null item leaves the row as it was. The node image's selected state mirrors item.selected,
     * so its selector drawable follows the data.
     */
    override fun convert(helper: DefaultViewHolder, item: LantaRenType?) {
        item?.let { it ->
            helper.setText(R.id.mic_node_name_img, it.name)
            helper.getView<ImageView>(R.id.mic_node_img).apply {
                isSelected = it.selected
            }
        }
    }
}
