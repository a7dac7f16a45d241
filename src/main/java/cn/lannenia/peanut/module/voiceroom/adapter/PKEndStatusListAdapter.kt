/*
 * Renders each seat in the end-of-PK status list as a nickname and an avatar with a border, then
 * styles the row according to a mode passed to the constructor. Because that mode belongs to the
 * adapter, every row in one list takes the same branch. Mode 1 shows the victory image. Mode 2
 * shows the SVGA view and decodes the bundled failure animation into it. Mode 3 and all other
 * values show neither view, and they differ only in colours. Each branch sets both visibilities,
 * the name colour and the border colour, so a recycled row never keeps another mode's state.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser

/**
 * The mode is read only inside convert. Changing it requires a new adapter.
 */
class PKEndStatusListAdapter(list: List<VoiceRoomSeat>?, private val mode: Int) :
    BaseQuickAdapter<VoiceRoomSeat, DefaultViewHolder>(R.layout.item_pk_end_status, list) {


    override fun convert(helper: DefaultViewHolder, seat: VoiceRoomSeat?) {
        // A null seat returns before any view is touched, so the row keeps whatever it showed when
        // last bound.
        if (seat == null)
            return
        val iv_avatar = helper.getView<RoundedImageView>(R.id.user_avatar_iv)
        val pk_victory_iv = helper.getView<ImageView>(R.id.pk_victory_iv)
        val svg = helper.getView<SVGAImageView>(R.id.pk_failure_svga)
        val tv_name = helper.getView<TextView>(R.id.user_name_tv)

        // A missing user or nickname falls back to an empty string, which clears any text left
        // from a recycled row.
        tv_name.text = seat.user?.nick ?: ""
        ImageLoaderHolder.getInstance().loadSimple(
            mContext,
            iv_avatar,
            seat.user?.avatar ?: ""
        )
        // The border width is set on every bind, before the mode branch picks the border colour.
        iv_avatar.setBorderWidth(2)

        when (mode) {
            1 -> {//略胜一筹：用户昵称浅金字+浅金描边
                pk_victory_iv.visibility = View.VISIBLE
                svg.visibility = View.GONE
                tv_name.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_fae18d
                    )
                )
                iv_avatar.setBorderColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_ffc342
                    )
                )
            }
            2 -> {//再接再厉：资源动效，用户昵称白字+白色描边
                pk_victory_iv.visibility = View.GONE
                svg.visibility = View.VISIBLE
                tv_name.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white_70
                    )
                )
                iv_avatar.setBorderColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white_20
                    )
                )

                // Each bind of a mode-2 row creates a new parser and a new SvgaLoadCallback bound
                // to this row's SVGA view. When parsing completes, the callback sets the drawable
                // and starts playback.
                SVGAParser(mContext).decodeFromAssets(
                    "pk_failure_item_user.svga",
                    SvgaLoadCallback(svg)
                )
            }
            3 -> {//不分上下：无动效，用户昵称浅金字+浅金描边
                pk_victory_iv.visibility = View.GONE
                svg.visibility = View.GONE
                tv_name.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_fae18d
                    )
                )
                iv_avatar.setBorderColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.color_ffc342
                    )
                )
            }
            else -> {   //无动效，用户昵称白色字+白色描边
                pk_victory_iv.visibility = View.GONE
                svg.visibility = View.GONE
                tv_name.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white_70
                    )
                )
                iv_avatar.setBorderColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white_20
                    )
                )
            }
        }
    }
}
