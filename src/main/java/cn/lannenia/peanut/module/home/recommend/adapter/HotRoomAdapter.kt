/*
 * Binds hot voice-room cards. Each time a row is bound, it first reports an exposure event whose
 * ids depend on roomMode and whose extra payload carries the room id. It then fills the cover,
 * name, type icon, owner avatar and nickname, interacting-avatar list and heat text. roomMode 1
 * reports (-211, 26), roomMode 2 reports (-102, 31), and any other mode reports nothing. Missing
 * owner data hides the avatar and blanks the nickname instead of failing.
 */
package cn.lannenia.peanut.module.home.recommend.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsRoomAvatarsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.JSONObjectBuilder as JsonObjectBuilder
import app.core.common.stat.EventTracker
import app.common.ui.AvatarOptions as createAvatarOptions
import app.image.ImageLoaderHolder

class HotRoomAdapter(data: List<RoomBean>, @JvmField val roomMode: Int) :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.item_hot_voice_room, data) {


    override fun convert(helper: BaseViewHolder, bean: RoomBean?) {
        bean?.run {
            // The extra payload is a JSON object with the single key room_id, serialized to a
            // string.
            val builder = JsonObjectBuilder.build()
            builder.put("room_id", bean.voice_room_id)
            val extra = builder.create().toString()
            var eventId: Long = 0
            var eventGroupId = 0
            // 按推荐模式上报卡片曝光事件
            when (roomMode) {
                1 -> {
                    eventId = -211
                    eventGroupId = 26
                }
                2 -> {
                    eventId = -102
                    eventGroupId = 31
                }
                else -> {
                    // no op
                }
            }
            // For any roomMode other than 1 or 2 both ids stay 0, so no exposure is sent.
            if (eventId != 0L && eventGroupId != 0) {
                EventTracker.trackExposure(mContext, eventId, eventGroupId, extra)
            }

            val roomImgView = helper.getView<RoundedImageView>(R.id.hot_room_cover_iv)
            ImageLoaderHolder.getInstance().loadSimple(roomImgView.context, roomImgView, cover)
            helper.setText(R.id.hot_room_name_txt, name)

            // Unknown room types map to 0, and setBackgroundResource(0) removes the icon
            // background.
            helper.getView<ImageView>(R.id.hot_room_type_iv).setBackgroundResource(
                getRoomIcon(room_type)
            )

            val avatarImgView = helper.getView<RoundedImageView>(R.id.hot_room_author_avatar_iv)
            // A null owner, a null avatar and an empty avatar all take the hidden branch.
            if (TextUtils.isEmpty(owner?.avatar)) {
                avatarImgView.visibility = View.GONE
            } else {
                avatarImgView.visibility = View.VISIBLE
                ImageLoaderHolder.getInstance().load(
                    avatarImgView.context,
                    avatarImgView,
                    owner?.avatar,
                    createAvatarOptions()
                )
            }
            helper.setText(R.id.hot_room_author_name_txt, owner?.nick ?: "")

            val onlineRecyclerView = helper.getView<RecyclerView>(R.id.hot_room_online_avatar_rv)
            // Copying the property into a local lets the null check smart-cast it for the adapter
            // constructor.
            val interactAvatars = interact_avatars
            if (interactAvatars != null) {
                val adapter = MakeFriendsRoomAvatarsAdapter(interactAvatars)
                onlineRecyclerView.adapter = adapter
            } else {
                // Clearing the adapter stops a recycled card from still showing another room's
                // avatars.
                onlineRecyclerView.adapter = null
            }

            helper.setText(R.id.hot_room_heat_txt, heat_show)
        }
    }

    /**
     * Matching is exact and case-sensitive, so "radio" falls to else and returns 0.
     */
    fun getRoomIcon(roomType: String): Int {
        return when (roomType) {
            "RADIO" -> R.drawable.icon_hot_room_dt
            "FUN" -> R.drawable.icon_hot_room_yl
            "MUSIC" -> R.drawable.icon_hot_room_yy
            "EXTENSION" -> R.drawable.icon_hot_room_kl
            "GODDESS" -> R.drawable.icon_hot_room_nv_s
            "MALEGOD" -> R.drawable.icon_hot_room_boy_s
            else -> 0
        }
    }
}
