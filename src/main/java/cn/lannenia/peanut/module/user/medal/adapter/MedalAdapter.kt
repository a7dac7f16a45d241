/*
 * Binds medal wall items into item_medal_wall rows. A full bind through convert sets the in-use
 * tag image, the medal icon, the name and the validity text. A partial bind through
 * convertPayloads refreshes all of these except the icon. The item's data_status drives most
 * choices: NEVER_HAD and EXPIRE change the icon, the name color and the validity text, while any
 * other status shows the server-provided expire_tip.
 */
package cn.lannenia.peanut.module.user.medal.adapter

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ui.getAppColor
import app.common.ui.getAppString
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.medal.MedalWallBean
import com.chad.library.adapter.base.BaseQuickAdapter

class MedalAdapter :
    BaseQuickAdapter<MedalWallBean, DefaultViewHolder>(R.layout.item_medal_wall) {

    override fun convert(helper: DefaultViewHolder, medalWallBean: MedalWallBean?) {

        medalWallBean?.let { item ->
            //是否选中
            updateUseTag(item, helper)
            //图片
            loadIcon(item, helper)
            //名称
            setName(helper, item)
            //时效
            setExpireStatus(helper, item)
        }
    }

    /**
     * An empty or null status_tag clears the bitmap and hides the tag with INVISIBLE, so the row
     * keeps its space. Otherwise the tag URL is loaded and shown.
     */
    private fun updateUseTag(item: MedalWallBean, helper: DefaultViewHolder) {
        with((helper.getView(R.id.medalUseIv) as NetImageView)) {
            if (TextUtils.isEmpty(item.status_tag)) {
                this.setImageBitmap(null)
                visibility = View.INVISIBLE
            } else {
                loadImage(item.status_tag, helper, R.id.medalUseIv)
                visibility = View.VISIBLE
            }
        }
    }

    private fun setName(helper: DefaultViewHolder, item: MedalWallBean) {
        with((helper.getView(R.id.medalNameTxt) as TextView)) {
            text = item.name
            // Expired medals get the half-transparent variant of the name color, and every other
            // status gets the normal one.
            setTextColor(
                if (TextUtils.equals(
                        "EXPIRE",
                        item.data_status
                    )
                ) getAppColor(R.color.color_333333_50) else
                    getAppColor(R.color.color_333333)
            )
        }
    }

    private fun setExpireStatus(helper: DefaultViewHolder, item: MedalWallBean) {

        with((helper.getView(R.id.medalExpireStatusTxt) as TextView)) {
            text = when (item.data_status) {
                "NEVER_HAD" -> getAppString(R.string.txt_never_have)
                "EXPIRE" -> getAppString(R.string.txt_already_expire)
                else -> item.expire_tip
            }

            // A non-empty expire_tip_rgb must be a string that Color.parseColor accepts, such as
            // #FF5500, or the call throws.
            setTextColor(
                if (!TextUtils.isEmpty(item.expire_tip_rgb))
                    Color.parseColor(item.expire_tip_rgb)
                else getAppColor(R.color.color_999999)
            )
        }
    }

    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: MedalWallBean?,
        payloads: MutableList<Any>
    ) {

        super.convertPayloads(helper, item, payloads)

        item?.let {
            for (payload in payloads) {
                updateUseTag(it, helper)
                setName(helper, it)
                setExpireStatus(helper, it)
            }
        }

    }

    /**
     * Applies the visual state that goes with the URL loadIcon picked. A never-owned medal without
     * its own gray icon is grayed by a zero-saturation filter, and an expired one is drawn at half
     * opacity.
     */
    private fun updateIconState(helper: DefaultViewHolder, item: MedalWallBean) {
        val imageView = helper.getView(R.id.medalIconIv) as NetImageView
        // a recycled view must not keep the fade or gray filter of a previous item
        imageView.alpha = 1F
        imageView.colorFilter = null
        when (item.data_status) {
            "NEVER_HAD" -> {
                if (TextUtils.isEmpty(item.gray_icon_url)) {
                    imageView.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                        setSaturation(0f)
                    })
                }
            }
            "EXPIRE" -> {
                imageView.alpha = 0.5F
            }
        }
    }

    private fun loadIcon(item: MedalWallBean, helper: DefaultViewHolder) {
        // For example, a NEVER_HAD item with an empty gray_icon_url loads icon_url, which
        // updateIconState then grays. With a gray_icon_url, that gray image is loaded and left
        // unfiltered.
        val iconUrl =
            if (TextUtils.equals(item.data_status, "NEVER_HAD")) if (TextUtils.isEmpty(item.gray_icon_url)) item.icon_url else item.gray_icon_url
            else item.icon_url

        loadImage(iconUrl, helper, R.id.medalIconIv)

        updateIconState(helper, item)
    }


    /**
     * Returns null and loads nothing when url is null. Otherwise the image goes into the view with
     * id resId, scaled with CENTER.
     */
    private fun loadImage(url: String?, helper: DefaultViewHolder, resId: Int) =

        url?.let {

            ImageLoaderHolder.getInstance()
                .load(helper.itemView.context, helper.getView(resId), it, ImageLoader.ImageOptions(
                    0, 0, ImageView.ScaleType.CENTER
                ))
        }
}
