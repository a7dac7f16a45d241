/*
 * Shows a list of drawable resource ids as images, setting each id on the RoundedImageView of one
 * item row.
 */
package cn.lannenia.peanut.module.message.singlechat.adapter

import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IMHelloImageAdapter(data: MutableList<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.layout_im_hello_image_item, data) {

    override fun convert(helper: BaseViewHolder, item: Int?) {
        // A null item skips binding, so a recycled row keeps its previous image.
        item?.apply {
            helper.getView<RoundedImageView>(R.id.hello_image_iv)
                .setImageResource(this)
        }
    }
}
