/*
 * Binds the VIP entry row of the mine-tab list and styles it by UserManager.isVip(). VIP users get
 * a yellow background, dark text and a black arrow; others get a gray background, white text and a
 * white arrow. Title, description and icon come from the item's tabItem.
 */
package app.mine.tab2

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView

import com.chad.library.adapter.base.provider.BaseItemProvider

import app.common.ui.EmptyOptions as createEmptyImageOptions
import app.image.ImageLoaderHolder
import app.mine.tab.MineItem
import app.prefs.UserManager

import app.im.chat.util.log.file.AppLogger

class MineVipProvider : BaseItemProvider<MineItem, DefaultViewHolder>() {
    override fun convert(helper: DefaultViewHolder, data: MineItem, position: Int) {
        val isVip = UserManager.isVip()
        val item = data.tabItem
        val mTitleTv = helper.getView<TextView>(R.id.tv_item_title)
        val mDescTv = helper.getView<TextView>(R.id.tv_hint)
        val mIcon = helper.getView<NetImageView>(R.id.iv_left_icon)
        mTitleTv.text = item.title
        mDescTv.text = item.desc
        ImageLoaderHolder.getInstance()
            .load(mContext, mIcon, item.icon, createEmptyImageOptions())
        helper.setBackgroundRes(
            R.id.item_bg_view,
            if (isVip) R.drawable.mine_item_vip_yellow else R.drawable.mine_item_vip_gray
        )
        mTitleTv.setTextColor(
            ContextCompat.getColor(
                mContext,
                if (isVip) R.color.color_393939 else R.color.white
            )
        )
        // Zero means no custom color. It stays zero when desc_rgb is empty or fails to parse; a
        // parse failure is only logged.
        var descColor = 0
        if (!TextUtils.isEmpty(item.desc_rgb)) {
            try {
                // A missing leading # is added, so "FF8800" becomes "#FF8800" before parsing.
                descColor = Color.parseColor(if (item.desc_rgb.startsWith("#")) item.desc_rgb else "#${item.desc_rgb}")
            } catch (e: Exception) {
                AppLogger.error(e.message)
            }
        }

        // Without a custom color the description follows the title color. A parsed value of
        // exactly 0, such as "#00000000", also falls back this way.
        mDescTv.setTextColor(
            if (descColor == 0)
                ContextCompat.getColor(
                    mContext,
                    if (isVip) R.color.color_393939 else R.color.white
                ) else descColor
        )
        helper.setImageResource(
            R.id.iv_next,
            if (isVip) R.drawable.icon_arrow_black else R.drawable.icon_arrow_white
        )
    }

    override fun layout(): Int {
        return R.layout.layout_mine_vip
    }

    override fun viewType(): Int {
        return 2
    }
}
