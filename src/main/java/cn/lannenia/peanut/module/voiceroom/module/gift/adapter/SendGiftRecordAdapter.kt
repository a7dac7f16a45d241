/*
 * Binds the list of gift-sending records: avatar, name, time, a two-color description and a chat
 * button. convert skips null beans. For other beans it fills the views with bindGiftRecord, then
 * registers the avatar and the chat button as child click targets through bindClickListeners. Both
 * methods are public, so they can also be called separately.
 */
package cn.lannenia.peanut.module.voiceroom.module.gift.adapter

import android.view.View
import android.widget.TextView
import app.image.ImageLoaderHolder
import app.prefs.UserManager
import app.common.ui.AvatarOptions
import app.common.ui.getAppColor
import app.common.ui.getAppString
import app.ui.span.SpanTextBuilder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter

class SendGiftRecordAdapter(sendGiftRecordList: MutableList<SendGiftRecordBean>) :
    BaseQuickAdapter<SendGiftRecordBean, DefaultViewHolder>(R.layout.item_send_gift_record, sendGiftRecordList) {

    override fun convert(helper: DefaultViewHolder, bean: SendGiftRecordBean?) {
        if (bean == null) return
        bindGiftRecord(helper, bean)
        bindClickListeners(helper)
    }

    fun bindGiftRecord(holder: DefaultViewHolder, bean: SendGiftRecordBean) {
        val avatarView = holder.getView<RoundedImageView>(R.id.sendGiftAvatarIv)
        // The avatar loads with AvatarOptions, using the view's own context.
        ImageLoaderHolder.getInstance().load(avatarView.context, avatarView, bean.avatar, AvatarOptions())
        holder.setText(R.id.sendGiftNameTxt, bean.nick_name)
        holder.setText(R.id.sendGiftTimeTxt, bean.time_str)
        holder.setText(
            R.id.sendGiftDescTxt, SpanTextBuilder().apply {
                append(getAppString(R.string.txt_send))
                color(getAppColor(R.color.color_5d5b70))
                append(bean.content.orEmpty())
                color(getAppColor(R.color.color_a6a3b9))
            }.build()
        )
        // Hidden for the current user's own records and for mystery senders
        holder.getView<TextView>(R.id.sendGiftChatTxt).visibility =
            if (bean.uid != UserManager.getUid() && (bean.mystery ?: 0) <= 0) View.VISIBLE else View.GONE
    }

    fun bindClickListeners(holder: DefaultViewHolder) {
        holder.addOnClickListener(R.id.sendGiftAvatarIv, R.id.sendGiftChatTxt)
    }
}
