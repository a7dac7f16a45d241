/*
 * Binds FriendBean rows in the share dialog with a nick, an avatar and a checkbox that mirrors
 * isSelect. Root, avatar and checkbox clicks are registered as child clicks even for a null bean.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.CheckBox
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.func.FriendBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 分享弹框 好友列表
 */
class ShareFriendListAdapter(data: List<FriendBean>) :
    BaseQuickAdapter<FriendBean, DefaultViewHolder>(
        R.layout.layout_share_friend_item,
        data
    ) {


    override fun convert(helper: DefaultViewHolder, bean: FriendBean?) {
        if (bean != null) {
            // Position 0 hides R.id.view; every other row shows it.
            if (helper.position == 0) {
                helper.setGone(R.id.view, false)
            } else {
                helper.setGone(R.id.view, true)
            }
            helper.setText(R.id.nick_name_tv, bean.nick_name)
            val avatarIV: RoundedImageView = helper.getView(R.id.avatar_iv)
            ImageLoaderHolder.getInstance().loadSimple(mContext, avatarIV, bean.avatar)
            val checkBox: CheckBox = helper.getView(R.id.cb_choose)
            // The checkbox is reset from isSelect on each bind, so a change made only on the view
            // is lost when the row rebinds.
            checkBox.isChecked = bean.isSelect
        }
        helper.addOnClickListener(R.id.root_cl)
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.cb_choose)
    }
}
