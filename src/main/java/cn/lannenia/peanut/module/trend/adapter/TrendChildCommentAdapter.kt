/*
 * Binds one reply in a comment thread to its row: the author's avatar, the formatted time, the
 * content and a styled name line. The name line is built with SpanTextBuilder from the author's
 * name, then a reply marker and the target's name, each with its own colour. Tapping the avatar
 * opens the author's profile. Taps on the root and the reply button go to the adapter's
 * child-click listener.
 */
package cn.lannenia.peanut.module.trend.adapter

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.mgg.planet.R
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.TrendCommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.svga.args.RouteArgs
import app.ui.span.SpanTextBuilder
import app.util.format.TimeUtils

class TrendChildCommentAdapter(data: List<TrendCommentBean>) :
    BaseQuickAdapter<TrendCommentBean, BaseViewHolder>(R.layout.item_trend_child_comment, data) {

    override fun convert(helper: BaseViewHolder, bean: TrendCommentBean?) {
        // Rows with a null bean or no author are left unbound and keep whatever the recycled view
        // showed last.
        if (bean == null) return
        if (bean.author == null) return
        // The reply target is the replied-to user when present, otherwise the author, so the line
        // then names the author twice.
        val toUserInfo = if (bean.reply_user == null) {
            bean.author
        } else {
            bean.reply_user
        }
        val ivAvatar = helper.getView<RoundedImageView>(R.id.iv_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val tvTime = helper.getView<TextView>(R.id.tv_time)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val authorData = bean.author

        ImageLoaderHolder.getInstance().load(mContext, ivAvatar, authorData?.avatar)
        tvTime.text = TimeUtils.formatDateTime(bean.create_time)
        val builder = SpanTextBuilder()
        // A missing or empty author nick name skips that part, so the line may begin with the
        // reply marker.
        if (!TextUtils.isEmpty(authorData?.nick_name)) {
            builder.append(authorData?.nick_name + " ")
            builder.color(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_999999
                )
            )
        }
        // When the target has no nick name, both the marker and the target name are left out.
        if (!TextUtils.isEmpty(toUserInfo.nick_name)) {
            builder.append("回复 ")
            builder.color(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_333333
                )
            )
            builder.append("${toUserInfo.nick_name}")
            builder.color(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_455897
                )
            )
        }
        tvName.text = builder.build()
        // LinkMovementMethod lets clickable spans in the name line receive touches.
        tvName.movementMethod = LinkMovementMethod.getInstance()
        tvContent.text = bean.content

        ivAvatar.setOnClickListener { NavigationHelper.navigateTo("/me/info", RouteArgs.uidArgs(bean.author.uid)) }
        helper.addOnClickListener(R.id.cs_root, R.id.tv_reply)
    }

}
