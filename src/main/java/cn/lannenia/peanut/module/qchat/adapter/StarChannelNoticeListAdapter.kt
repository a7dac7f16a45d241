/*
 * Binds each notice row as a title and a checkbox whose checked state mirrors item.isCheck. The
 * checkbox is exposed as a child click, so the listener must update isCheck; otherwise the next
 * bind of that row restores the stored state.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.CheckBox
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.QChatStarChannelNoticeBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      StarChannelNoticeListAdapter
 * @Description:     频道通知列表adapter
 */
class StarChannelNoticeListAdapter(data: List<QChatStarChannelNoticeBean>)
    : BaseQuickAdapter<QChatStarChannelNoticeBean, DefaultViewHolder>(R.layout.layout_star_user_identity_groups_item, data) {

    override fun convert(helper: DefaultViewHolder, item: QChatStarChannelNoticeBean?) {
        if (item != null) {
            // 标题
            helper.setText(R.id.nick_name_tv, item.title)
            // checkBox
            val checkBox = helper.getView<CheckBox>(R.id.cb_choose)
            checkBox.isChecked = item.isCheck

            helper.addOnClickListener(R.id.cb_choose)
        }
    }
}
