/*
 * Binds each player to a seat row. The seat shows the avatar image, or a default seat background
 * when there is no avatar, and a state line that reads as waiting or as the occupied seat number.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.PlayersBean
import app.image.ImageLoaderHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class SeaTurtleSeatAdapter protected constructor() :
    BaseQuickAdapter<PlayersBean, DefaultViewHolder>(0) {

    override fun convert(helper: DefaultViewHolder, bean: PlayersBean?) {
        bean?.run {
            bindSeat(helper, bean)
        }
    }

    /**
     * 绑定座位信息
     */
    fun bindSeat(holder: DefaultViewHolder, bean: PlayersBean) {
        val imgView = holder.getView<RoundedImageView>(R.id.sea_turtle_seat_avatar_iv)
        // With no avatar, only the background resource is set and nothing is loaded into the
        // image.
        if (bean.avatar.isNullOrEmpty()) {
            imgView.setBackgroundResource(R.drawable.bg_sea_turtle_seat_def)
        } else {
            ImageLoaderHolder.getInstance().loadSimple(mContext, imgView, bean.avatar)
        }
        // An empty name marks a free seat and shows the waiting text. Otherwise mike_index is
        // formatted into the seated text, so index 3 inserts "3".
        holder.setText(
            R.id.sea_turtle_seat_state_txt,
            if (bean.name.isEmpty()) {
                mContext.getString(R.string.sea_turtle_wait_up_seat_txt)
            } else {
                mContext.getString(R.string.sea_turtle_seat_up_text, bean.mike_index.toString())
            }
        )
    }

}
