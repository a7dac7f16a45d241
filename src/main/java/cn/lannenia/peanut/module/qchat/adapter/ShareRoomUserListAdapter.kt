/*
 * Lists share targets that may be either FriendBean or ContactMessageWrapper, reading the nick,
 * avatar and isSelect from whichever type the item is. convert binds the whole row and registers
 * four child clicks, while convertPayloads reacts only to the "NOTIFY_CHILDREN" string and then
 * refreshes just the share button. updateShareButton holds the single mapping from isSelect to the
 * button's label, background and text colour, and both binding paths use it.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.peanut.bean.func.FriendBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 分享房间选择分享
 */
class ShareRoomUserListAdapter(list: MutableList<Any>? = null) :
    BaseQuickAdapter<Any, DefaultViewHolder>(R.layout.layout_share_room_user_item, list) {

    /**
     * Only String payloads equal to "NOTIFY_CHILDREN" do anything; other payloads, and items of
     * any other type, leave the row untouched.
     */
    override fun convertPayloads(helper: DefaultViewHolder, item: Any?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEach {
            if (it is String) {
                if (it == "NOTIFY_CHILDREN") {
                    if (item is FriendBean) {
                        val view = helper.getView<TextView>(R.id.share_tv)
                        updateShareButton(item.isSelect, view)
                    } else if (item is ContactMessageWrapper) {
                        val view = helper.getView<TextView>(R.id.share_tv)
                        updateShareButton(item.isSelect, view)
                    }
                }
            }
        }
    }

    override fun convert(helper: DefaultViewHolder, item: Any?) {
        // With these defaults, an item of any other type shows a blank name and an empty avatar
        // source, and its share button is not updated.
        var nickName = ""
        var avatar = ""
        if (item is FriendBean) {
            // A null nick or avatar field falls back to an empty string.
            nickName = item.nick_name ?: ""
            avatar = item.avatar ?: ""
            val view = helper.getView<TextView>(R.id.share_tv)
            updateShareButton(item.isSelect, view)
        } else if (item is ContactMessageWrapper) {
            nickName = item.getNickName()
            avatar = item.getAvatar()
            val view = helper.getView<TextView>(R.id.share_tv)
            updateShareButton(item.isSelect, view)
        }
        helper.setText(R.id.nick_name_tv, nickName)
        val avatarIV: RoundedImageView = helper.getView(R.id.avatar_iv)
        ImageLoaderHolder.getInstance().loadSimple(mContext, avatarIV, avatar)
        // Clicks on root_cl, avatar_iv, share_tv and grouping_iv all go to the item-child click
        // listener, whatever the item type.
        helper.addOnClickListener(R.id.root_cl)
        helper.addOnClickListener(R.id.avatar_iv)
        helper.addOnClickListener(R.id.share_tv)
        helper.addOnClickListener(R.id.grouping_iv)
    }

    /**
     * select true shows "已分享" (shared) on shape_403f48_r25 with color_9d9d9d text; false shows
     * "分享" (share) on shape_fdf234_r25 with color_333333 text.
     */
    fun updateShareButton(select: Boolean, shareTV: TextView) {
        if (select) {
            shareTV.text = "已分享"
            shareTV.setBackgroundResource(R.drawable.shape_403f48_r25)
            shareTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_9d9d9d))
        } else {
            shareTV.text = "分享"
            shareTV.setBackgroundResource(R.drawable.shape_fdf234_r25)
            shareTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
        }
    }
}
