/*
 * Shows VoiceRoomSeat items as cells with the occupant's avatar thumbnail and, when showIndex is
 * set, a seat-number badge. Every bind goes through applySelectStyle, which toggles the selection
 * overlay and, only with showIndex, switches the badge background and text color. formatSeatNo
 * turns the seat index into the badge text.
 */
package cn.lannenia.peanut.module.voiceroom.module.diygift.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.image.ImageLoaderHolder
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getThumbnailUrl
import app.core.common.DensityUtil

class DiyGiftSeatAdapter(list: List<VoiceRoomSeat>?, val showIndex: Boolean) : BaseQuickAdapter<VoiceRoomSeat, DefaultViewHolder>(R.layout.item_send_gift_seat, list) {

    override fun convert(helper: DefaultViewHolder, seat: VoiceRoomSeat?) {
        seat?.run {
            helper.getView<NetImageView>(R.id.iv_avatar).apply {
                user?.let {
                    ImageLoaderHolder.getInstance().load(mContext, this, getThumbnailUrl(it.avatar), createAvatarOptions())
                }
            }
            helper.getView<TextView>(R.id.tv_seat_no).apply {
                applySelectStyle(this, helper, seat)
                if (showIndex) {
                    val index = seat.index
                    text = formatSeatNo(index)
                    // Seat 0 gets a 27dp badge to fit its text label and other seats get 12dp,
                    // written into the existing layout params.
                    layoutParams.width = DensityUtil.dpToPx(mContext, if (index == 0) 27f else 12f)
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }


    }

    /**
     * Index 0 returns the fixed label, a positive index its decimal string (5 gives "5"), and a
     * negative index an empty string.
     */
    fun formatSeatNo(seatNo: Int): String {
        var seatStr = ""
        if (seatNo == 0) {
            seatStr = "主持"
        } else if (seatNo > 0) {
            seatStr = "" + seatNo
        }
        return seatStr
    }

    fun applySelectStyle(view: TextView?, helper: BaseViewHolder?, seat: VoiceRoomSeat?) {
        // The overlay follows seat.select even when showIndex is false, and a null seat counts as
        // unselected.
        helper?.setVisible(R.id.view_select, seat?.select == true)

        if (showIndex) {
            view?.setBackgroundResource(
                if (seat?.select == true)
                    R.drawable.shape_gradient_button_r6
                else R.drawable.shape_white_r8
            )
            helper?.setTextColor(R.id.tv_seat_no,  if (seat?.select == true) Color.WHITE else Color.BLACK)
        }
    }
}
