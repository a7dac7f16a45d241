/*
 * Binds one row per VoiceSeatWaitUser: avatar with dress, nickname, tags and up to three action
 * controls. Callers pick the list kind with setListType and the invite button's visibility with
 * setInviteVisible before rows are bound. Changes to either take effect only on rows bound
 * afterwards. listType decides the invite button's text and which of tv_num and tv_apply stay on
 * screen. Taps on the invite button, avatar and apply button go to the adapter's item child click
 * listener.
 */
package cn.lannenia.peanut.module.voiceroom

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.prefs.UserManager
import app.voiceroom.ui.VoiceRoomManager
import app.common.ui.getAppDimension
import app.common.ui.parseColor
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.AvatarView
import cn.lannenia.im.bean.keep.VoiceSeatWaitUser
import cn.lannenia.peanut.view.TagTextView

import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomUserListAdapter :
    BaseQuickAdapter<VoiceSeatWaitUser, DefaultViewHolder>(R.layout.item_voice_room_online_user, ArrayList()) {
    /**
     * Read on every bind; setting it later does not redraw rows already on screen.
     */
    private var inviteVisible = false
    /**
     * Starts empty, which matches none of the cases in convert, so tv_num and tv_apply are left as
     * they are until a type is set.
     */
    private var listType: String = ""

    fun setListType(type: String) {
        listType = type
    }

    fun setInviteVisible(show: Boolean) {
        inviteVisible = show
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: DefaultViewHolder, item: VoiceSeatWaitUser?) {

        val ivAvatar: AvatarView = helper.getView(R.id.iv_avatar)
        val tvName: TextView = helper.getView(R.id.tv_name)
        val llTags: LinearLayout = helper.getView(R.id.ll_tags)
        item?.run {
            ivAvatar.showAvatar(avatar, avatarDress)
            tvName.text = nick
            renderTags(llTags, this)
            // The current user's own row never shows the invite button, whatever inviteVisible
            // says.
            if (UserManager.getUid() == uid) {
                helper.setVisible(R.id.tv_invite, false)
            } else {
                helper.setVisible(R.id.tv_invite, inviteVisible)
            }
            // Values other than the four shown, including the initial empty string, change nothing
            // in this block.
            when (listType) {
                "online" -> {
                    helper.setText(R.id.tv_invite, "操作")
                    helper.setGone(R.id.tv_num, false)
                    helper.setGone(R.id.tv_apply, false)
                }
                "apply" -> {
                    // In the apply list the invite button is fully removed, even for rows where it
                    // was just made visible above.
                    helper.setGone(R.id.tv_invite, false)
                    // The apply button appears only when the current user is the room's anchor or
                    // a manager; otherwise it becomes invisible but keeps its space.
                    helper.setVisible(R.id.tv_apply, (VoiceRoomManager.getInstance().isAnchor || VoiceRoomManager.getInstance().isManager))
                }
                "manager" -> {
                    helper.setText(R.id.tv_invite, "撤销")
                    helper.setGone(R.id.tv_num, false)
                    helper.setGone(R.id.tv_apply, false)
                }
                "blacklist" -> {
                    helper.setText(R.id.tv_invite, "移除")
                    helper.setGone(R.id.tv_num, false)
                    helper.setGone(R.id.tv_apply, false)
                }
            }
            helper.addOnClickListener(R.id.tv_invite, R.id.iv_avatar, R.id.tv_apply)
        }

    }

    /**
     * Rebuilds the tag row from scratch on each bind, since rows are recycled. Only tags with a
     * non-blank desc are drawn. Tags with an image_url become images of fixed height
     * getAppDimension(14). Tags with ext "sex" become a girl tag when sex is 0 and a boy tag for
     * any other value. Any other ext value adds nothing. All remaining tags become text tags
     * coloured from font_color and border_color.
     */
    fun renderTags(tagLayout: LinearLayout, data: VoiceSeatWaitUser) {
        tagLayout.removeAllViews()
        val contentParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // One params object with a right margin is shared by every text tag added below.
        contentParams.setMargins(0, 0, getAppDimension(5), 0)

        // This filter is what keeps the later desc!! calls from throwing.
        data.tags?.filter {
            !it.desc.isNullOrBlank()
        }?.forEach { tag ->
            //标签为图片类型
            if (!tag.image_url.isNullOrBlank()) {
                val tagImg = ImageView(mContext)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    getAppDimension(14)
                )
                params.setMargins(0, 0, getAppDimension(5), 0)
                tagLayout.addView(tagImg, params)
                // The view is added first, then the image loads into it.
                ImageLoaderHolder.getInstance()
                    .load(mContext, tagImg,
                        tag.image_url,
                        ImageLoader.ImageOptions(0, 0, ImageView.ScaleType.FIT_CENTER))
            } else if (tag.ext != null && !tag.ext.isNullOrBlank()) {
                //标签为扩展字段类型
                when (tag.ext) {
                    "sex" -> {
                        //性别，需要渲染男和女标签
                        if (data.sex == 0) {
                            tagLayout.addView(
                                TagTextView(
                                    mContext, Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FF65A7"),
                                    Color.parseColor("#FF65A7"),
                                    tag.desc!!,
                                    R.drawable.icon_tag_girl
                                ), contentParams
                            )
                        } else {
                            tagLayout.addView(
                                TagTextView(
                                    mContext, Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#4382FF"),
                                    Color.parseColor("#4382FF"),
                                    tag.desc!!,
                                    R.drawable.icon_tag_boy
                                ), contentParams
                            )
                        }
                    }
                }
            } else {
                // Null colours are turned into empty strings before parsing, so parseColor is
                // never called on null.
                tagLayout.addView(
                    TagTextView(
                        mContext, tag.font_color.orEmpty().parseColor(),
                        tag.border_color.orEmpty().parseColor(),
                        tag.border_color.orEmpty().parseColor(),
                        tag.desc!!
                    ), contentParams
                )
            }
        }
    }
}
