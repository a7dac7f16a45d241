/*
 * Binds gift wall cells, where each GiftItemBean is either an "empty" placeholder showing a more
 * link or a gift with icon, title, tag, optional sender info and a count. Constructor flags fix
 * width, activation or selection and background dimming for the whole list. setMode and
 * setEditable change, for later binds, which count appears and how unlit gifts look. convert does
 * the full bind, onBindViewHolder then applies width and state, and a payload refresh redoes only
 * the sender and count through bindGift.
 */
package cn.lannenia.peanut.module.user.gift.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.getAppString
import app.common.ui.LoadingOptions as createLoadingImageOptions
import app.common.ui.getThumbnailUrl
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.common.image.NetImageView
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.GiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 礼物墙-adapter
 */
class GiftWallAdapter(
        data: List<GiftItemBean>,
        /** Whether to mark the item as activated. */
        private val activated: Boolean = false,
        /** Fixed item width in px; applied only when greater than 0. */
        private val itemWidth: Int = 0,
        /** Whether the item background alpha follows the lit state. */
        private val dimBackground: Boolean = false,
        /** Whether to show the item as selected instead of activated, without sender info. */
        private val forceSelected: Boolean = false
) : BaseQuickAdapter<GiftItemBean, BaseViewHolder>(R.layout.layout_user_profile_gift_wall_item, data) {

    /**
     * 0 shows received counts with sender info, 1 shows sent counts without it; any other value
     * leaves the count views untouched.
     */
    private var mode = 0
    private var editable = false

    /**
     * Only stores the flag; rows already bound change once they are rebound, and the same holds
     * for setMode.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun convert(helper: BaseViewHolder, item: GiftItemBean) {
        // Placeholder rows skip the gift binding and only register the more link as a child click
        // target.
        if (TextUtils.equals(item.type, "empty")) {
            helper.setGone(R.id.tv_count, false)
            helper.setVisible(R.id.profile_more_ll, true)
            helper.setText(R.id.profile_current_txt, item.content)
            helper.addOnClickListener(R.id.profile_more_ll)
            return
        }
        // Cells are recycled, so a gift row hides the more link a placeholder may have shown.
        helper.setGone(R.id.profile_more_ll, false)
        helper.setText(R.id.tv_title, item.name)
        bindIcon(helper, item)
        bindGift(helper, item)
        bindTagImage(helper, item)
        helper.addOnClickListener(R.id.cs_root, R.id.iv_image, R.id.tv_get)
    }

    /**
     * super runs convert first, so width and state are applied on top of every bind; with
     * forceSelected the item is marked selected and activated is left alone.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Apply fixed item width if specified
        if (itemWidth > 0) {
            val cs = holder.getView<ConstraintLayout>(R.id.cs_root)
            cs.layoutParams.width = itemWidth
        }
        // Apply activation or selection state
        if (!forceSelected) {
            holder.itemView.isActivated = activated
        } else {
            holder.itemView.isSelected = true
        }
    }

    /**
     * Only the payload_refresh_gift key is handled, rebinding sender info and count while icon,
     * title and tag stay as they are.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: GiftItemBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        if (item != null) {
            payloads.forEach {
                when (it) {
                    "payload_refresh_gift" -> bindGift(helper, item)
                }
            }
        }
    }

    private fun bindIcon(holder: BaseViewHolder, item: GiftItemBean) {
        val iconView = holder.getView<NetImageView>(R.id.iv_image)
        var visibility = View.VISIBLE
        // Missing icons and SVGA files are both cleared and made INVISIBLE, keeping the cell's
        // space; only other URLs are loaded as thumbnails.
        if (TextUtils.isEmpty(item.icon)) {
            iconView.setImageResource(0)
            visibility = View.INVISIBLE
        } else if (item.icon?.contains(".svga") == true) {
            iconView.setImageResource(0)
            visibility = View.INVISIBLE
        } else {
            ImageLoaderHolder.getInstance().loadImage(iconView.context, iconView, getThumbnailUrl(item.icon), createLoadingImageOptions())
        }
        iconView.visibility = visibility
    }

    private fun bindGift(holder: BaseViewHolder, item: GiftItemBean) {
        // Sender info needs a received count above 0, no forced selection and a mode other than 1;
        // receive_gift_num 3 in mode 0 shows avatar and name.
        if (!forceSelected && item.receive_gift_num > 0 && mode != 1) {
            bindSenderAvatar(holder, item)
            bindSenderName(holder, item)
        } else {
            holder.setGone(R.id.giftSenderAvatarIv, false)
            holder.setGone(R.id.giftSenderNameTxt, false)
        }
        bindGiftNumber(item, holder)
    }

    private fun bindTagImage(holder: BaseViewHolder, item: GiftItemBean) {
        // Only the first wall_resource entry is used; a null or empty list hides the tag image
        // with GONE.
        val tags = item.wall_resource
        var tag = ""
        if (tags?.isNotEmpty() == true && (tags.size > 0)) {
            tag = tags[0]
        }
        val imageView = holder.getView<NetImageView>(R.id.iv_tag)
        var visibility = View.VISIBLE
        if (tag.isNotEmpty()) {
            ImageLoaderHolder.getInstance().displayImage(mContext, imageView, getThumbnailUrl(tag))
        } else {
            visibility = View.GONE
        }
        imageView.visibility = visibility
    }

    private fun bindGiftNumber(bean: GiftItemBean, holder: BaseViewHolder) {
        when (mode) {
            0 -> bindNumber(holder, bean.receive_gift_num)
            1 -> bindNumber(holder, bean.send_gift_num)
        }
    }

    /**
     * For number 5 the count reads x5, the light-up button is gone and the cell stays at full
     * alpha.
     */
    private fun bindNumber(holder: BaseViewHolder, number: Int) {
        if (number > 0) {
            var numberText = "x$number"
            numberText = if (number == 0) getAppString(R.string.txt_lit_not) else numberText
            holder.setGone(R.id.tv_get, false).setVisible(R.id.tv_count, true).setText(R.id.tv_count, numberText)
            applyAlpha(holder, number <= 0, dimBackground)
        } else {
            // Counts of 0 or below show the not-lit text when selection is forced, editing is on
            // or mode is 1; otherwise the light-up button replaces the count. Either way the cell
            // is dimmed.
            if (forceSelected || editable || mode == 1) {
                holder.setGone(R.id.tv_get, false).setVisible(R.id.tv_count, true).setText(R.id.tv_count, getAppString(R.string.txt_lit_not))
            } else {
                holder.setVisible(R.id.tv_get, true).setVisible(R.id.tv_count, false)
                        .setText(R.id.tv_get, getAppString(R.string.txt_light_up))
            }
            applyAlpha(holder, true, dimBackground)
        }
    }

    private fun bindSenderName(holder: BaseViewHolder, item: GiftItemBean) {
        val tvName = holder.getView<TextView>(R.id.giftSenderNameTxt)
        if (TextUtils.isEmpty(item.sender_name)) {
            tvName.visibility = View.GONE
        } else {
            tvName.text = item.sender_name
            tvName.isSelected = true
            tvName.visibility = View.VISIBLE
        }
    }

    private fun bindSenderAvatar(holder: BaseViewHolder, item: GiftItemBean) {
        val avatarView = holder.getView<RoundedImageView>(R.id.giftSenderAvatarIv)
        var visibility = View.VISIBLE
        if (TextUtils.isEmpty(item.sender_avatar)) {
            avatarView.setBackgroundResource(0)
            visibility = View.GONE
        } else {
            ImageLoaderHolder.getInstance().displayImage(avatarView.context, avatarView, item.sender_avatar)
        }
        avatarView.visibility = visibility
    }

    private fun applyAlpha(holder: BaseViewHolder, dimmed: Boolean, withBackground: Boolean) {
        // Lit cells use 1.0 and dimmed ones 0.4; with withBackground the background alpha becomes
        // 225 or 90, and a null background is skipped.
        val alpha = if (dimmed) 0.4f else 1.0f
        holder.setAlpha(R.id.iv_image, alpha)
        holder.setAlpha(R.id.tv_title, alpha)
        holder.setAlpha(R.id.tv_count, alpha)
        if (withBackground) {
            holder.itemView.background?.alpha = (225 * alpha).toInt()
        }
    }

}
