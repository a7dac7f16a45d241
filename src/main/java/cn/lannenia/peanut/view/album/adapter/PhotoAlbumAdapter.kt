/*
 * Binds picked images into an album grid, with an icon whose selected state follows each item. A
 * full bind loads the image with Glide and sets the icon. A bind carrying the
 * PAYLOADS_REFRESH_STATE payload updates only the icon, so the image is not loaded again.
 */
package cn.lannenia.peanut.view.album.adapter

import android.widget.ImageView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ypx.imagepicker.bean.ImageItem
import com.bumptech.glide.Glide

/**
 * @Desc: 相册列表适配器
 *
 */
class PhotoAlbumAdapter(imageItemList: ArrayList<ImageItem>) : BaseQuickAdapter<ImageItem, DefaultViewHolder>(R.layout.item_photo_album, imageItemList) {

    companion object {
        /**
         * Passing this string as a payload when notifying an item change takes the icon-only path
         * in convertPayloads.
         */
        const val PAYLOADS_REFRESH_STATE = "payloads_refresh_photo_album_state"
    }

    /**
     * A null item leaves the holder's views untouched.
     */
    override fun convert(holder: DefaultViewHolder, item: ImageItem?) {
        item?.let {
            val ivPhotoAlbum = holder.getView<ImageView>(R.id.photo_iv)
            // The uri is used when it is non-null, and the path otherwise.
            Glide.with(ivPhotoAlbum.context)
                .load(it.uri ?: it.path)
                .into(ivPhotoAlbum)
            holder.getView<ImageView>(R.id.photo_choose_state_iv).isSelected = it.isSelect
        }
    }

    override fun convertPayloads(holder: DefaultViewHolder, item: ImageItem?, payloads: MutableList<Any>) {
        super.convertPayloads(holder, item, payloads)
        item?.let { imageItem ->
            payloads.forEach {
                // Payloads other than this constant are ignored here; only the parent's handling
                // runs for them.
                if (it == PAYLOADS_REFRESH_STATE) {
                    val ivState = holder.getView<ImageView>(R.id.photo_choose_state_iv)
                    // The selection icon's selected state follows isSelect() of the item.
                    ivState.isSelected = imageItem.isSelect
                }
            }
        }
    }
}
