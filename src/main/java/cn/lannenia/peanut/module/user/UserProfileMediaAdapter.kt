package cn.lannenia.peanut.module.user

import android.text.TextUtils
import app.image.ImageLoaderHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.MediaBean
import cn.mgg.planet.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The photos and videos of the profile being edited. An item without a resource type is the "add"
 * cell; the others show their picture and a delete button (child click ivDelete).
 */
class UserProfileMediaAdapter(data: MutableList<MediaBean>) :
    BaseQuickAdapter<MediaBean, BaseViewHolder>(R.layout.item_user_profile_media, data) {

    override fun convert(helper: BaseViewHolder, item: MediaBean) {
        val isAdd = TextUtils.isEmpty(item.resource_type)
        helper.setVisible(R.id.iv_add, isAdd)
            .setVisible(R.id.ivDelete, !isAdd)
            .addOnClickListener(R.id.ivDelete)
        val image = helper.getView<NetImageView>(R.id.iv_media)
        if (isAdd) {
            image.setImageDrawable(null)
        } else {
            ImageLoaderHolder.getInstance().loadSimple(mContext, image, item.photoUrl)
        }
    }
}
