/*
 * Binds one room-guard row: avatar, nickname, an optional guard badge, a sex/age tag and the
 * remaining time. It also registers the avatar as a child click target, so the adapter's
 * item-child click listener receives taps on it.
 */
package cn.lannenia.peanut.module.voiceroom.mode.guard.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.guard.RoomGuardBean

import com.chad.library.adapter.base.BaseQuickAdapter

import app.common.ui.AvatarOptions as createAvatarOptions
import app.image.ImageLoaderHolder

/**
 * 房间守护适配器
 */
class CommGuardAdapter(
    roomGuardList: List<RoomGuardBean>
) :
    BaseQuickAdapter<RoomGuardBean, DefaultViewHolder>(
        R.layout.item_comm_room_guard,
        roomGuardList
    ) {
    override fun convert(helper: DefaultViewHolder, item: RoomGuardBean?) {
        item ?: return
        val context = helper.itemView.context
        ImageLoaderHolder.getInstance().load(
            context, helper.getView<RoundedImageView>(R.id.comm_guard_avatar_img), item.avatar,
            createAvatarOptions()
        )
        helper.setText(R.id.comm_guard_nike_name_txt, item.nick_name)
        val guard = helper.getView<NetImageView>(R.id.comm_guard_icon_img)
        // The badge is loaded only when a URL exists. With an empty or null guard_url the view is
        // hidden, so a recycled row's old badge is not seen.
        guard.visibility = if (TextUtils.isEmpty(item.guard_url)) {
            View.GONE
        } else {
            ImageLoaderHolder.getInstance().load(context, guard, item.guard_url)
            View.VISIBLE
        }
        val sexHelper = helper.getView<TextView>(R.id.comm_guard_sex_txt)
        // The selected state is on only for sex 0. The tag's text is the age, not the sex.
        sexHelper.isSelected = if (item.sex == 0) true else false
        sexHelper.text = item.age.toString()
        // remaining_time is shown as given, with no formatting here.
        helper.setText(R.id.comm_guard_remaining_time_txt, item.remaining_time)
        helper.addOnClickListener(R.id.comm_guard_avatar_img)
    }

}
