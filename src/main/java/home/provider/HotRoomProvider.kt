/*
 * Binds one hot voice room row, item type 1, of the multi-type home list. The cover, name,
 * room-type badge, owner avatar and nick, online avatars and heat text are all taken from a
 * RoomBean. Optional fields are reset on every bind, since views in a recycled holder still show
 * the previous room's data.
 */
package home.provider

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.AvatarOptions as createAvatarOptions
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsRoomAvatarsAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class HotRoomProvider : BaseItemProvider<RoomBean, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.item_hot_voice_room
    }

    override fun convert(helper: BaseViewHolder, bean: RoomBean?, position: Int) {
        // A null bean leaves the holder unchanged.
        bean?.let {
            val cover = helper.getView<RoundedImageView>(R.id.hot_room_cover_iv)
            ImageLoaderHolder.getInstance().loadSimple(cover.context, cover, it.cover)

            helper.setText(R.id.hot_room_name_txt, it.name)

            // An unknown type yields 0, and setBackgroundResource(0) removes the background, so no
            // stale badge remains.
            helper.getView<ImageView>(R.id.hot_room_type_iv).setBackgroundResource(getRoomTypeIcon(it.room_type))

            val avatar = helper.getView<RoundedImageView>(R.id.hot_room_author_avatar_iv)
            // A null owner or an empty avatar hides the view without loading anything. Otherwise
            // the image loads with the avatar options and the view is shown.
            avatar.visibility = if (TextUtils.isEmpty(it.owner?.avatar)) View.GONE else {
                ImageLoaderHolder.getInstance().load(avatar.context, avatar, it.owner?.avatar, createAvatarOptions())
                View.VISIBLE
            }
            helper.setText(R.id.hot_room_author_name_txt, it.owner?.nick ?: "")

            val avatarRv = helper.getView<RecyclerView>(R.id.hot_room_online_avatar_rv)
            val avatars = it.interact_avatars
            // Clearing matters because a recycled holder would otherwise keep the previous room's
            // avatar list.
            if (avatars != null) {
                // The adapter is replaced when the list is present, and cleared otherwise.
                avatarRv.adapter = MakeFriendsRoomAvatarsAdapter(avatars)
            } else {
                avatarRv.adapter = null
            }

            helper.setText(R.id.hot_room_heat_txt, it.heat_show)
        }
    }

    // Badge drawable for the room type; 0 when the type is unknown.
    @DrawableRes
    fun getRoomTypeIcon(roomType: String?): Int {
        // Matching is exact and case-sensitive: "MUSIC" gives icon_hot_room_yy, while "music" or
        // null gives 0.
        return when (roomType) {
            "FUN" -> R.drawable.icon_hot_room_yl
            "RADIO" -> R.drawable.icon_hot_room_dt
            "EXTENSION" -> R.drawable.icon_hot_room_kl
            "MUSIC" -> R.drawable.icon_hot_room_yy
            "GODDESS" -> R.drawable.icon_hot_room_nv_s
            "MALEGOD" -> R.drawable.icon_hot_room_boy_s
            else -> 0
        }
    }
}
