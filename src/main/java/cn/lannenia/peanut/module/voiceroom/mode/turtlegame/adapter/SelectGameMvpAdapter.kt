/*
 * Binds each on-mic staff entry in the game MVP picker: an avatar, a seat label built from
 * microphoneOrder, and a ring and text colour that show whether the entry is selected. Both
 * branches set every view, so recycled rows carry no state over from an earlier entry.
 */
package cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.VoiceRoomStaffInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.image.ImageLoaderHolder

/**
 * 游戏 MVP 麦上主播列表
 */
class SelectGameMvpAdapter(list: List<VoiceRoomStaffInfo>?) :
    BaseQuickAdapter<VoiceRoomStaffInfo, BaseViewHolder>(R.layout.layout_select_game_mvp_item, list) {

    override fun convert(helper: BaseViewHolder, item: VoiceRoomStaffInfo?) {
        item?.let {
            val asAvatarImg = helper.getView<RoundedImageView>(R.id.avatar_img_iv)
            val avatarBgIv = helper.getView<ImageView>(R.id.avatar_bg_iv)
            val orderNameTv = helper.getView<TextView>(R.id.order_tv)
            // An empty avatar string marks an empty slot. The image and label are cleared so the
            // row shows nothing from the entry it held before.
            if (it.getAvatar().isNotEmpty()) {
                ImageLoaderHolder.getInstance().load(mContext, asAvatarImg, it.getAvatar())
                orderNameTv.text = mContext.getString(R.string.location_text, it.microphoneOrder.toString())
            } else {
                asAvatarImg.setImageDrawable(null)
                orderNameTv.text = ""
            }
            // Selection only changes the ring and the text colour. The avatar and label are not
            // affected.
            if(it.isSelect()){
                //选中
                avatarBgIv.visibility = View.VISIBLE
                avatarBgIv.setBackgroundResource(R.drawable.shape_bd702e_oval)
                orderNameTv.setTextColor(mContext.resources.getColor(R.color.color_BD702E))
            } else {
                // INVISIBLE rather than GONE keeps the ring's space, so rows keep the same size
                // whether selected or not.
                avatarBgIv.visibility = View.INVISIBLE
                orderNameTv.setTextColor(mContext.resources.getColor(R.color.color_685A51))
            }

        }
    }
}
