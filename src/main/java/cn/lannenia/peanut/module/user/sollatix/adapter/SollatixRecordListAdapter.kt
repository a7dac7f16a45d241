/*
 * Binds each sollatix record row with nickname, message, avatar image, a relative time from
 * create_time and an online marker.
 */
package cn.lannenia.peanut.module.user.sollatix.adapter

import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.SollatixRecordListBean
import app.image.ImageLoaderHolder
import app.util.format.TimeUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SollatixRecordListAdapter : BaseQuickAdapter<SollatixRecordListBean, BaseViewHolder>(R.layout.item_sollatix_record) {
    override fun convert(helper: BaseViewHolder, bean: SollatixRecordListBean?) {
        // A null bean leaves the row's views as they were.
        bean?.let {
            helper.setText(R.id.tv_sollatix_name, it.nick_name)
            helper.setText(R.id.tv_sollatix_context, it.message)
            ImageLoaderHolder.getInstance().loadImage(mContext, (helper.getView(R.id.iv_sollatix_header) as RoundedImageView), it.avatar)
            val timeLong=it.create_time
            helper.setText(R.id.tv_sollatix_time, TimeUtils.formatRelativeTime(timeLong))
            // A negative online_status leaves the marker untouched; 1 shows it and any other value
            // from 0 up hides it, so 0 makes it gone.
            if (it.online_status > -1) {
                helper.setGone(R.id.tv_on_line_type, it.online_status == 1)
            }
        }
    }
}
