package cn.lannenia.peanut.module.home.makefriends.adapter

import android.widget.FrameLayout
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import app.image.ImageLoaderHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MakeFriendsRoomAvatarsAdapter(avatars: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.layout_make_friends_room_avatar_item, avatars
    ) {
    public override fun convert(helper: BaseViewHolder, imageUrl: String) {
        // Compares the row's layout position with the last data index; with 4 avatars, only
        // position 3 takes the branch.
        val pos = helper.layoutPosition
        if (pos == data.size - 1) {
            val view = helper.getView<FrameLayout>(R.id.room_parent_view)
            // Copies the current params, keeping width and height, into new FrameLayout params,
            // then zeroes all margins for the final avatar only.
            val layoutParams = FrameLayout.LayoutParams(view.layoutParams)
            layoutParams.setMargins(0, 0, 0, 0)
            view.layoutParams = layoutParams
        }
        val imageView = helper.getView<RoundedImageView>(R.id.room_interact_avatar_image)
        ImageLoaderHolder.getInstance().loadImage(imageView.context, imageView, imageUrl)
    }

}
