/*
 * Binds InquireMusicBean entries into select-music rows showing name with singer, formatted size,
 * and an upload status indicator. convert picks the indicator from getStatus(). Status 0 and 2
 * show a static icon with different drawables, while status 1 hides that icon and shows an
 * animating Lottie view.
 */
package cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter

import android.view.View
import android.widget.ImageView
import app.util.format.FormatUtils
import cn.mgg.planet.R
import cn.lannenia.peanut.bean.InquireMusicBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UploadMusicAdapter(data: List<InquireMusicBean>) :
    BaseQuickAdapter<InquireMusicBean, BaseViewHolder>(
        R.layout.layout_item_select_music,
        data
    ) {
    override fun convert(helper: BaseViewHolder, bean: InquireMusicBean?) {
        // Null beans return early, leaving the row unbound.
        bean ?: return
        helper.setText(R.id.music_title_tv,mContext.getString(R.string.txt_bgmusic_title, bean.name, "(${bean.singer})"))
        helper.setText(R.id.music_desc_tv,FormatUtils.formatSize(bean.size))
        val musicSelectIv = helper.getView<ImageView>(R.id.music_select_icon_iv)
        val uploadMusicIv = helper.getView<LottieAnimationView>(R.id.icon_upload_music_iv)
        // Status values other than 0, 1 and 2 match no branch, so both icon views keep whatever
        // state the recycled row last had.
        when(bean.getStatus()){
            0 -> {
                musicSelectIv.visibility = View.VISIBLE
                // The animation is cancelled before hiding, so a row recycled from status 1 stops
                // animating.
                uploadMusicIv.cancelAnimation()
                uploadMusicIv.visibility=View.GONE
                musicSelectIv.setImageResource(R.drawable.icon_music_no_upload)
            }
            2 -> {
                musicSelectIv.visibility = View.VISIBLE
                uploadMusicIv.cancelAnimation()
                uploadMusicIv.visibility=View.GONE
                musicSelectIv.setImageResource(R.drawable.icon_music_upload)
            }
            1 -> {
                // The static icon is made INVISIBLE, not GONE, so it keeps its layout space while
                // the animation is shown.
                musicSelectIv.visibility = View.INVISIBLE
                uploadMusicIv.visibility=View.VISIBLE
                uploadMusicIv.playAnimation()
            }
        }
    }

}
