/*
 * Binds a mixed share list in which each row is either a star (QChatStarInfoBean) that can open
 * into its channels, or a person (FriendBean or ContactMessageWrapper) with a share button. A star
 * row shows a grouping icon and, when isSelect is true and it has channels, a nested non-scrolling
 * list driven by ShareUserItemAdapter. Person rows hide those and show the share button instead.
 * Name and avatar are gathered per type and bound once after the branch. A partial refresh with
 * the payload NOTIFY_CHILDREN only updates the open state or the share button, and leaves text and
 * images alone.
 */
package cn.lannenia.peanut.module.qchat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.bean.ContactMessageWrapper
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      ShareUserListAdapter
 * @Description:     分享用户列表
 */
class ShareUserListAdapter(data: List<Any>? = null) :
    BaseQuickAdapter<Any, DefaultViewHolder>(R.layout.layout_share_user_item, data) {

    override fun convert(helper: DefaultViewHolder, item: Any?) {
        // A row of any other type gets an empty name, and its group, channel and share views keep
        // whatever visibility the recycled row last had.
        var nickName: String? = ""
        var avatar: String? = ""
        if (item is QChatStarInfoBean) {
            nickName = item.name
            avatar = item.cover
            // For a star, isSelect decides whether its channel list is shown, not whether it is
            // shared, so the share button stays hidden.
            helper.setGone(R.id.grouping_iv, true)
            helper.setGone(R.id.share_tv, false)
            //分组图片
            val groupingIv = helper.getView<ImageView>(R.id.grouping_iv)
            //频道列表
            val channelRv = helper.getView<RecyclerView>(R.id.share_channel_rv)
            val channelList = item.channelList
            if (channelList != null) {
                if (channelList.isNotEmpty()) {
                    // Example: a star with 3 channels and isSelect true shows the list with
                    // icon_grouping_x; with isSelect false the list is gone and icon_grouping_sq
                    // is shown.
                    channelRv.visibility = if (item.isSelect) View.VISIBLE else View.GONE
                    groupingIv.setImageResource(if (item.isSelect) R.drawable.icon_grouping_x else R.drawable.icon_grouping_sq)
                    // The RecyclerView is recycled with its row, so the layout manager is created
                    // only once. The anonymous subclass turns its scrolling off.
                    if (channelRv.layoutManager == null) {
                        channelRv.layoutManager = object : LinearLayoutManager(mContext) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }

                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                    }

                    // A new inner adapter is built on every bind and reads this adapter's
                    // child-click listener at that moment. The listener must therefore be set
                    // before rows bind. A share tap in a channel row then reaches the same
                    // listener, with the inner adapter and the position within the channel list.
                    val adapter = ShareUserItemAdapter(channelList)
                    adapter.setOnItemChildClickListener(onItemChildClickListener)
                    channelRv.adapter = adapter

                } else {
                    // An empty list closes the row just like a null list does, whatever isSelect
                    // says.
                    channelRv.visibility = View.GONE
                    groupingIv.setImageResource(R.drawable.icon_grouping_sq)
                }
            } else {
                channelRv.visibility = View.GONE
                groupingIv.setImageResource(R.drawable.icon_grouping_sq)
            }

        } else if (item is FriendBean) {
            // A null nick_name becomes empty, and a null avatar keeps the empty default.
            nickName = item.nick_name ?: ""
            avatar = item.avatar ?: avatar
            // Person rows hide the grouping icon and the channel list and show the share button,
            // styled from isSelect.
            helper.setGone(R.id.grouping_iv, false)
            helper.setGone(R.id.share_channel_rv, false)
            helper.setGone(R.id.share_tv, true)
            val shareTv = helper.getView<TextView>(R.id.share_tv)
            applyShareState(item.isSelect, shareTv)
        } else if (item is ContactMessageWrapper) {
            nickName = item.nickName
            avatar = item.avatar
            helper.setGone(R.id.grouping_iv, false)
            helper.setGone(R.id.share_channel_rv, false)
            helper.setGone(R.id.share_tv, true)
            val shareTv = helper.getView<TextView>(R.id.share_tv)
            applyShareState(item.isSelect, shareTv)
        }
        //用户昵称
        helper.setText(R.id.nick_name_tv, nickName)
        //用户头像
        val icon = helper.getView<RoundedImageView>(R.id.avatar_iv)
        ImageLoaderHolder.getInstance().loadImage(mContext, icon, avatar)

        // Every type registers the same four child clicks; views that are gone cannot be tapped.
        helper.addOnClickListener(R.id.root_cl, R.id.avatar_iv, R.id.share_tv, R.id.grouping_iv)
    }

    /**
     * The star branch reads only isSelect. It does not look at channelList or replace the nested
     * adapter, so the channels shown are those set by the last full bind.
     */
    override fun convertPayloads(helper: DefaultViewHolder, item: Any?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        for (payload in payloads) {
            if (payload is String) {
                if ("NOTIFY_CHILDREN" == payload) {
                    if (item is QChatStarInfoBean) {
                        //分组图片
                        val groupingIv = helper.getView<ImageView>(R.id.grouping_iv)
                        if (item.isSelect) {
                            groupingIv.setImageResource(R.drawable.icon_grouping_x)
                            helper.setGone(R.id.share_channel_rv, true)
                        } else {
                            groupingIv.setImageResource(R.drawable.icon_grouping_sq)
                            helper.setGone(R.id.share_channel_rv, false)
                        }
                    } else if (item is FriendBean) {
                        val shareTv = helper.getView<TextView>(R.id.share_tv)
                        applyShareState(item.isSelect, shareTv)
                    } else if (item is ContactMessageWrapper) {
                        val shareTv = helper.getView<TextView>(R.id.share_tv)
                        applyShareState(item.isSelect, shareTv)
                    }
                }
            }
        }
    }

    /**
     * ShareUserItemAdapter repeats these two looks inline, so a change to either look has to be
     * made in both files.
     */
    fun applyShareState(isSelect: Boolean, shareTv: TextView) {
        if (isSelect) {
            shareTv.text = "已分享"
            shareTv.setBackgroundResource(R.drawable.shape_f4f8fb_r12)
            shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_c1c1c1))
        } else {
            shareTv.text = "分享"
            shareTv.setBackgroundResource(R.drawable.selector_00c6e7_f2f5fb_r25)
            shareTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_17d2de))
        }
    }
}
