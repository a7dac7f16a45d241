/*
 * Binds a room card for view type 0 in the room list. convert fills the name, a half-screen-width
 * cover thumbnail, an optional corner marker, a heat label, the room type tag, a lock icon for
 * rooms with a password and a red-packet animation, then registers statistics data and click
 * handlers. When bean is null no view is updated.
 */
package app.voiceroom.seat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.getThumbnailUrl as getThumbnailUrlWidth
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.peanut.bean.VoiceRoomListBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.provider.BaseItemProvider
import java.text.DecimalFormat

class RoomListProvider (position:Int):BaseItemProvider<VoiceRoomListBean, DefaultViewHolder>() {
    override fun layout(): Int= R.layout.item_voice_room_list
    override fun viewType(): Int = 0
    override fun convert(helper: DefaultViewHolder, bean: VoiceRoomListBean?, position: Int) {
        val adSkipLayout=helper.getView<ETADLayout>(R.id.ad_layout)
        val tvName=helper.getView<TextView>(R.id.tv_room_name)
        val tvHeat=helper.getView<TextView>(R.id.tv_room_heat)
        val roomCoverIv=helper.getView<NetImageView>(R.id.iv_room_cover)
        val lockIcon=helper.getView<View>(R.id.lock_iv)
        val lottieView = helper.getView<LottieAnimationView>(R.id.lottie_view)
        bean?.run {
            tvName.text = name
            // The cover is requested at half the screen width, matching a two-column card.
            val roomCoverWidth = mContext.resources.displayMetrics.widthPixels / 2
            val roomCover = getThumbnailUrlWidth(cover, roomCoverWidth)
            ImageLoaderHolder.getInstance().loadImage(mContext, roomCoverIv, roomCover)
            //角标
            val roomRecommendIv = helper.getView<ImageView>(R.id.iv_room_recommend)
            // The image is cleared as well as hidden, so a reused row cannot show the previous
            // room's marker.
            if (recommended_conner_marker.isNullOrEmpty()) {
                roomRecommendIv?.apply {
                    visibility=View.GONE
                    setImageResource(0)
                }                //不显示角标
            } else {
                //显示角标url
                roomRecommendIv?.apply {
                    visibility=View.VISIBLE
                    ImageLoaderHolder.getInstance().loadImage(mContext, roomRecommendIv, recommended_conner_marker)
                }
            }
            // 在线人数
            if (heat_show.isNullOrEmpty()) {
                tvHeat.visibility = View.GONE
            } else {
                tvHeat.visibility = View.VISIBLE
                // Values up to 10000 are shown as given; larger ones are divided by 10000 with up
                // to two decimals plus W, e.g. 25000 becomes 2.5W and 123456 becomes 12.35W.
                if (java.lang.Integer.parseInt(heat_show) <= 10000) {
                    tvHeat.text = heat_show
                } else {
                    val roomOnLineUser = DecimalFormat("0.##").format(
                        java.lang.Long.parseLong(heat_show) / 10000.0
                    )
                    tvHeat.text = roomOnLineUser + "W"
                }
            }
            helper.setText(R.id.tag_tv, bean.room_type)
            //判断房间是否需要密码
            lockIcon.visibility = if (password.isNullOrEmpty()) View.GONE else View.VISIBLE
            // 发红包标签
            if (bean.has_red_packet == 1) {
                lottieView.visibility = View.VISIBLE
                // The image folder is set before the animation so its image assets resolve.
                lottieView.imageAssetsFolder = "red_packet/images"
                lottieView.setAnimation("red_packet/voice_room_list_red_packet.json")
                lottieView.playAnimation()
            } else {
                // Cancelling stops an animation left running on a recycled row.
                lottieView.visibility = View.GONE
                lottieView.cancelAnimation()
            }
            //房间埋点曝光
            adSkipLayout.setStatisticsData(bean.voice_room_id,
                21, 0)
            // Taps and long presses on the card go to the adapter's child click listeners.
            helper.addOnClickListener(R.id.ad_layout)
            helper.addOnLongClickListener(R.id.ad_layout)
        }
    }

}
