package cn.lannenia.peanut.module.qchat.adapter

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      StarAvatarListAdapter
 * @Description:     频道 星球 头像列表
 */
class StarAvatarListAdapter(data: List<QChatStarInfoBean>) : BaseQuickAdapter<QChatStarInfoBean, DefaultViewHolder>(R.layout.item_star_avatar, data) {


    /**
     * Selected star: the icon shrinks to 92% around its centre over 200 ms, and both highlight
     * layers are shown.
     */
    override fun convert(helper: DefaultViewHolder, item: QChatStarInfoBean?) {
        if (item != null) {

            val starIconIv = helper.getView<RoundedImageView>(R.id.star_header_iv)
            val starHeaderBgIv = helper.getView<View>(R.id.star_header_bg_iv)
            val starHeaderBgView = helper.getView<View>(R.id.star_header_bg_view)
            if (item.isSelect) {
                // Pivot 0.5/0.5 relative to self scales about the centre. For example, a 100 px
                // icon ends at 92 px, 4 px in from each edge.
                val animation = ScaleAnimation(1f, 0.92f, 1f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                animation.duration = 200
                animation.fillBefore = true
                starIconIv.animation = animation
                starHeaderBgIv.visibility = View.VISIBLE
                starHeaderBgView.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the highlight layers' space, so the icon does
                // not shift when selection changes.
                starHeaderBgIv.visibility = View.INVISIBLE
                starHeaderBgView.visibility = View.INVISIBLE
                // Clearing matters on recycled views, otherwise a previously selected row would
                // keep its animation.
                starIconIv.clearAnimation()
            }
            // 通知
            helper.setGone(R.id.tv_notice_count, item.unread)

            // An empty or null icon falls back to the launcher icon instead of calling the loader.
            if (TextUtils.isEmpty(item.icon)) {
                starIconIv.setImageResource(R.mipmap.ic_launcher_round)
            } else {
                ImageLoaderHolder.getInstance().loadImage(mContext, starIconIv, item.icon)
            }
        }
    }
}
