/*
 * Binds room background choices into a list item layout. A full bind calls bindView, which sets
 * the upload, modify, in-use, dynamic-tag and expiry views, loads a still image, and goes through
 * bindSelection into bindDynamicVideo. Payload binds rerun either the selection part or the whole
 * bindView. The upload and modify views get click listeners on each full bind, and their clicks
 * are reported through the adapter's child-click mechanism.
 */
package cn.lannenia.peanut.module.voiceroom.module.creator.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.VoiceRoomBgBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import app.image.ImageLoaderHolder
import app.ui.binding.LayoutRoomDynamicBgBinding
import android.net.Uri
import app.common.ui.RoomBgOptions
import app.image.callback.DrawableCallback

/**
 * modifiable is read only while binding, so changing it affects rows only after they are rebound.
 */
class VoiceRoomBgAdapter(
    data: List<VoiceRoomBgBean>,
    var modifiable: Boolean = false,
) : BaseQuickAdapter<VoiceRoomBgBean, BaseViewHolder>(R.layout.item_voice_room_open_bg, data) {

    override fun convert(helper: BaseViewHolder, item: VoiceRoomBgBean?) {
        item?.let {
            bindView(helper, it)
            addClickListeners(helper)
        }
    }

    fun bindView(holder: BaseViewHolder, away: VoiceRoomBgBean) {
        // Position 0 acts as the upload slot: the upload icon shows there only while the item has
        // neither static_url nor url.
        val layoutPosition = holder.layoutPosition
        holder.setVisible(
            R.id.uploadRoomBgIv, layoutPosition == 0 &&
                    TextUtils.isEmpty(away.static_url) &&
                    TextUtils.isEmpty(away.url)
        )
        // setGone hides the label when its flag is true. With modifiable the label is never
        // hidden. Otherwise it is hidden only at position 0 once that slot has an image.
        holder.setGone(
            R.id.modifyRoomBgTxt,
            if (modifiable) {
                false
            } else {
                holder.layoutPosition == 0 &&
                    (!TextUtils.isEmpty(away.static_url) || !TextUtils.isEmpty(away.url))
            }
        )
        holder.setVisible(R.id.roomBgUseStateTxt, away.selected?.let { it == 1 } == true)
        bindSelection(holder, away)
        holder.getView<RoundedImageView>(R.id.roomBgIv).let {
            // static_url wins over url. For example, with static_url empty and url set, url is
            // loaded, and with both empty an empty string is passed to the loader.
            val bgUrl = when {
                !TextUtils.isEmpty(away.static_url) -> away.static_url
                !TextUtils.isEmpty(away.url) -> away.url
                else -> ""
            }
            ImageLoaderHolder.getInstance()
                .load(it.context, it, bgUrl, RoomBgOptions())
        }
        holder.setVisible(R.id.roomBgUseStateTxt, away.selected?.let { it == 1 } == true)
        holder.setVisible(R.id.dynamicBgTagIv, !TextUtils.isEmpty(away.dynamic_url))
        holder.getView<TextView>(R.id.dynamicExpireTipTxt).apply {
            if (TextUtils.isEmpty(away.expire_tip)) {
                visibility = View.GONE
            } else {
                text = away.expire_tip
                visibility = View.VISIBLE
            }
        }
    }

    fun bindDynamicVideo(holder: BaseViewHolder, away: VoiceRoomBgBean?) {
        away?.let {
            // isSelect is compared with true, so a null value counts as not selected.
            if (it.isSelect == true && !TextUtils.isEmpty(it.dynamic_url)) {
                // A fresh binding is inflated on every selected bind. The card's views are cleared
                // first, so it holds only the newest video view.
                val binding = LayoutRoomDynamicBgBinding.inflate(mLayoutInflater)
                binding.videoView.apply {
                    setMedia(Uri.parse(it.dynamic_url))
                    setRepeatMode(1)
                    releaseOnDetachFromWindow = true
                    handleAudioFocus = false
                    // Playback starts as soon as the media is prepared.
                    setOnPreparedListener { start() }
                }
                // The still image is loaded and, once ready, set as the video view's preview
                // image.
                ImageLoaderHolder.getInstance().load(binding.videoView.context, away.static_url, null,
                    object : DrawableCallback() {
                        override fun onDrawableReady(drawable: Drawable) {
                            binding.videoView.setPreviewImage(drawable)
                        }
                    })
                holder.getView<CardView>(R.id.dynamicVideoCv)?.apply {
                    removeAllViews()
                    addView(binding.root)
                    visibility = View.VISIBLE
                }
            } else {
                holder.getView<CardView>(R.id.dynamicVideoCv).apply {
                    // The card is emptied and hidden only when it has children. A card that is
                    // already empty keeps its current visibility.
                    if (childCount > 0) {
                        removeAllViews()
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    fun bindSelection(holder: BaseViewHolder, away: VoiceRoomBgBean) {
        holder.setVisible(R.id.selectGroup, away.isSelect == true)
        bindDynamicVideo(holder, away)
    }

    override fun convertPayloads(
        helper: BaseViewHolder,
        item: VoiceRoomBgBean?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        // Each payload string picks a partial rebind, and any other payload value is ignored here.
        item?.let {
            payloads.forEach { payload ->
                when (payload) {
                    "payload_refresh_room_bg_select" -> bindSelection(helper, it)
                    "payload_refresh_room_bg_upload" -> bindView(helper, it)
                }
            }
        }
    }

    fun addClickListeners(holder: BaseViewHolder) {
        // Both the upload and modify views are registered as clickable on every full bind.
        holder.addOnClickListener(R.id.uploadRoomBgIv, R.id.modifyRoomBgTxt)
    }

    /**
     * Takes no action for any value of enabled.
     */
    fun onStateChanged(enabled: Boolean) {
        // No-op.
    }
}
