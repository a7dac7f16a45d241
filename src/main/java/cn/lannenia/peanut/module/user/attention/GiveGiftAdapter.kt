/*
 * Binds FansBean rows for the give-gift list with avatar, name, info and description text, plus a
 * live-state group, without any click or follow handling.
 */
package cn.lannenia.peanut.module.user.attention

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.peanut.bean.FansBean

import com.chad.library.adapter.base.BaseQuickAdapter

class GiveGiftAdapter : BaseQuickAdapter<FansBean, DefaultViewHolder>(R.layout.item_give_gift) {

    override fun convert(helper: DefaultViewHolder, item: FansBean) {
        helper.getView<AvatarView>(R.id.iv_avatar).showAvatar(
            item.avatar,
            if (item.onLive()) "" else item.avatar_dress
        )
        helper.setText(R.id.tv_name, item.nick_name).setText(R.id.tv_user_info, item.content)
            .setText(R.id.tv_desc, item.desc).setGone(R.id.room_live_group, item.onLive())
    }

}
