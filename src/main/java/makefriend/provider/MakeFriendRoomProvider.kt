/*
 * Binds a voice-room row of the friend feed under view type 1. `convert` sends exposure data keyed
 * by the room id, fills the cover, type icon, name, rank text and interacting avatars when a room
 * is present, and then registers the tappable views. Optional fields hide their views when empty,
 * so recycled rows do not show stale values.
 */
package makefriend.provider

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.image.ImageLoaderHolder
import app.common.JSONObjectBuilder
import cn.mgg.planet.R
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsRoomAvatarsAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

// 房间 ViewProvider
class MakeFriendRoomProvider : BaseItemProvider<FeedsBean, DefaultViewHolder>() {

    private val trackHashMap = hashMapOf<String, String>()
    override fun viewType(): Int {
        return 1
    }

    override fun layout(): Int {
        return R.layout.item_make_friends_room
    }

    /**
     * A null item binds nothing. A `FeedsBean` without a room still gets tracking and click
     * targets, but keeps the previous room's content.
     */
    override fun convert(helper: DefaultViewHolder, item: FeedsBean?, position: Int) {
        item?.let { feedBean ->
            bindRoomTrack(helper, feedBean)
            feedBean.room?.let { room ->
                bindRoom(room, helper)
            }
            addClickListeners(helper)
        }
    }

    fun bindRoom(bean: RoomBean, helper: DefaultViewHolder) {
        bindRoomCover(helper, bean)
        bindRoomInfo(helper, bean)
    }

    fun bindRoomCover(helper: DefaultViewHolder, bean: RoomBean) {
        val mAvatarImg = helper.getView<RoundedImageView>(R.id.home_room_avatar)
        ImageLoaderHolder.getInstance().loadImage(mAvatarImg.context, mAvatarImg, bean.cover)

        val netImageView = helper.getView<NetImageView>(R.id.home_room_type_image)
        //设置房间tagImg
        if (bean.room_type_icon.isNullOrEmpty()) {
            netImageView.setImageResource(R.drawable.icon_type_default)
            helper.setGone(R.id.room_lottie_view, false)
        } else {
            helper.setVisible(R.id.room_lottie_view, true)
            ImageLoaderHolder.getInstance().loadImageWithOptions(mContext, netImageView, bean.room_type_icon, createEmptyImageOptions())
        }
    }

    fun bindRoomInfo(helper: DefaultViewHolder, bean: RoomBean) {
        helper.setText(R.id.home_room_name_txt, bean.name)

        val mHourListTxt = helper.getView<TextView>(R.id.home_room_hour_list_txt)
        // An empty `rank_desc` removes the label from layout instead of leaving blank space.
        if (bean.rank_desc.isNullOrEmpty()) {
            mHourListTxt.visibility = View.GONE
        } else {
            mHourListTxt.text = bean.rank_desc
            mHourListTxt.visibility = View.VISIBLE
        }

        // 头像列表
        val mAvatarList = helper.getView<RecyclerView>(R.id.home_room_avatar_list)
        // The adapter is replaced only when avatars exist. When the list is empty it is just
        // hidden, and its old adapter stays attached off-screen.
        if (bean.interact_avatars.isNullOrEmpty()) {
            mAvatarList.visibility = View.GONE
        } else {
            bean.interact_avatars?.let {
                mAvatarList.adapter = MakeFriendsRoomAvatarsAdapter(it)
            }
            mAvatarList.visibility = View.VISIBLE
        }

    }

    // 房间数据埋点上报
    fun bindRoomTrack(helper: DefaultViewHolder, data: FeedsBean?) {
        // Room rows report `voice_room_id` rather than a uid, and use their own action id, -117
        // against the card rows' -112.
        val eca = helper.getView<ETADLayout>(R.id.home_room_parent_el)
        val para = JSONObjectBuilder.build()
                .put("room_id", data?.room?.voice_room_id)
                .create().toString()
        eca.setActionAndRef(-117, 26, 0)
        eca.setExpoDataString(data?.content_model, "", para)
    }

    fun addClickListeners(helper: DefaultViewHolder) {
        // Taps on the whole row and on the onlookers label reach the adapter's child click
        // listener.
        helper.addOnClickListener(R.id.home_room_parent_el, R.id.home_room_onlookers_txt)
    }

}
