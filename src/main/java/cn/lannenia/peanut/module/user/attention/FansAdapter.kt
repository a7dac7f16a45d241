/*
 * Binds fan list rows. convert fills in the avatar, name, texts and live state, then draws the
 * follow button through refreshFollowButton. convertPayloads also calls refreshFollowButton on its
 * own when a partial update carries the "FOLLOW" payload, so a relation change repaints only the
 * button.
 */
package cn.lannenia.peanut.module.user.attention

import android.view.View
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.peanut.bean.FansBean

import com.chad.library.adapter.base.BaseQuickAdapter

import app.common.ui.setFollowButton as applyFollowButtonState

class FansAdapter :
    BaseQuickAdapter<FansBean, DefaultViewHolder>(R.layout.item_fans) {

    override fun convert(helper: DefaultViewHolder, item: FansBean) {
        helper.getView<AvatarView>(R.id.iv_avatar).showAvatar(
            item.avatar,
            if (item.onLive()) "" else item.avatar_dress
        )
        helper.setText(R.id.tv_name, item.nick_name)
            .setGone(R.id.voice_follow_iv, item.voice_room_id != 0L)
            .setText(R.id.tv_user_info, item.content)
            .setText(R.id.tv_desc, item.desc)
            .addOnClickListener(
                R.id.view_follow_button,
                R.id.iv_avatar,
                R.id.voice_follow_iv
            )
        helper.setGone(R.id.room_live_group, item.onLive())
        refreshFollowButton(helper, item)

    }

    fun refreshFollowButton(helper: DefaultViewHolder, item: FansBean) {
        val tvButton = helper.getView<TextView>(R.id.tv_button)
        val followButton = helper.getView<View>(R.id.view_follow_button)
        applyFollowButtonState(
            mContext,
            followButton,
            tvButton,
            item.relation
        )

    }

    override fun convertPayloads(helper: DefaultViewHolder, item: FansBean, payloads: MutableList<Any?>) {
        super.convertPayloads(helper, item, payloads)
        for (payload in payloads) {
            // Other payloads are ignored; each "FOLLOW" entry redraws the button from
            // item.relation.
            if (payload == "FOLLOW") {
                refreshFollowButton(helper, item)
            }
        }

    }


}
