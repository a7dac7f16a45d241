/*
 * Binds user search results, showing a 60-size thumbnail avatar, the nickname and an "ID:" line.
 * It registers child clicks on the follow button, the avatar and the voice follow icon, so the
 * screen's item-child click listener receives them. updateFollowButton styles the follow control.
 * A full bind calls it, and so does a partial refresh carrying the "FOLLOW" payload, so follow
 * state can be updated without reloading the avatar or text.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.view.View
import android.widget.TextView

import app.core.image.AvatarUrlUtil
import app.prefs.UserManager
import app.common.ui.setFollowButton
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.SearchUserResponse

import com.chad.library.adapter.base.BaseQuickAdapter

class SearchUserAdapter : BaseQuickAdapter<SearchUserResponse, DefaultViewHolder>(R.layout.item_search_user) {

    override fun convert(helper: DefaultViewHolder, item: SearchUserResponse) {
        val avatar: NetImageView = helper.getView(R.id.iv_avatar)
        ImageLoaderHolder.getInstance().loadSimple(mContext, avatar, AvatarUrlUtil.getThumbnailUrl(item.avatar, 60))
        helper.setText(R.id.tv_name, item.nick_name)
            .setText(R.id.tv_desc, "ID:${item.pid}")
            .addOnClickListener(R.id.view_follow_button, R.id.iv_avatar, R.id.voice_follow_iv)
        updateFollowButton(helper, item)
    }

    /**
     * This method is public, so code holding a row's holder can re-apply follow state directly.
     */
    fun updateFollowButton(holder: DefaultViewHolder, response: SearchUserResponse) {
        val tvFollow = holder.getView<TextView>(R.id.tv_button)
        val viewButton = holder.getView<View>(R.id.view_follow_button)
        // The user's own search result gets no follow button.
        if (response.uid == UserManager.currentUid()) {
            viewButton.visibility = View.GONE
        } else {
            // The follow state is passed as 2 when collect_status is true and 0 otherwise.
            setFollowButton(mContext, viewButton, tvFollow, if (response.collect_status) 2 else 0)
        }
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: SearchUserResponse, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        // Only payloads equal to "FOLLOW" are acted on. If the payload appears more than once, the
        // button is updated once per occurrence.
        payloads.forEach {
            if (it == "FOLLOW") {
                updateFollowButton(helper, item)
            }
        }
    }
}
