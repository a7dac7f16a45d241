/*
 * Binds each blacklisted account ID to a row of the search-user layout. Name, avatar and age are
 * looked up through NIM's UserService, and the row's button is turned into a grey remove button
 * with no icons. Taps on the button area are reported through the adapter's item child click
 * listener, so whoever registers that listener handles the actual removal.
 */
package cn.lannenia.peanut.module.user

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.common.DensityUtil
import app.core.image.AvatarUrlUtil
import app.core.common.json.JsonUtils
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.bean.IMExtension
import com.chad.library.adapter.base.BaseQuickAdapter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

class BlacklistAdapter : BaseQuickAdapter<String, DefaultViewHolder>(R.layout.item_search_user) {

    override fun convert(helper: DefaultViewHolder, item: String) {
        // Margins are reapplied on every bind: 14dp left and right and 10dp below, converted to
        // pixels for the current screen density.
        val params = helper.itemView.layoutParams as RecyclerView.LayoutParams
        params.setMargins(
            DensityUtil.dp2px(mContext, 14f),
            0,
            DensityUtil.dp2px(mContext, 14f),
            DensityUtil.dp2px(mContext, 10f)
        )
        helper.itemView.layoutParams = params

        val avatarImage = helper.getView<NetImageView>(R.id.iv_avatar)
        val nimUser = NIMClient.getService(UserService::class.java).getUserInfo(item)
        // If NIM returns no info for the account, nothing in the row is bound, including the
        // button text and its click registration.
        nimUser?.let {
            ImageLoaderHolder.getInstance()
                .loadSimple(mContext, avatarImage, AvatarUrlUtil.getThumbnailUrl(nimUser.avatar, 60))
            helper.setText(R.id.tv_name, nimUser.name)

            // The age comes from the JSON extension field. If parsing yields null, the description
            // text is left as it is.
            JsonUtils.fromJson(nimUser.extension, IMExtension::class.java)?.let { imExtension ->
                helper.setText(R.id.tv_desc, imExtension.age.toString() + "")
            }

            helper.getView<TextView>(R.id.tv_button).setText(R.string.blacklist_remove)
            helper.getView<TextView>(R.id.tv_button).setTextColor(
                ContextCompat.getColor(
                    mContext, R.color.color_999999
                )
            )
            helper.getView<TextView>(R.id.tv_button).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
            helper.getView<View>(R.id.view_follow_button).setBackgroundResource(R.drawable.shape_f2f5fb_r16)
            // The listener is registered on the button's background view rather than on the
            // TextView inside it.
            helper.addOnClickListener(R.id.view_follow_button)
        }
    }
}
