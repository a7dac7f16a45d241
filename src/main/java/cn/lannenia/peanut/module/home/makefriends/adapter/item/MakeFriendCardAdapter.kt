/*
 * Renders make-friend card feed items. convert runs the analytics setup, then the full card bind,
 * then registers the child click ids. convertPayloads handles two string payloads that refresh
 * only the voice area: the play icon, or the current-duration text. This avoids reloading the
 * avatar and tags. While a card is not playing, the time text shows voice_duration; during
 * playback, the duration payload writes currentDuration instead.
 */
package cn.lannenia.peanut.module.home.makefriends.adapter.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.DefaultAvatarOptions as createDefaultAvatarOptions
import app.common.JSONObjectBuilder
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.home.makefriend.CardBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsTagsAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class MakeFriendCardAdapter(feedList: List<FeedsBean>) : BaseQuickAdapter<FeedsBean, DefaultViewHolder>(
    R.layout.item_make_friend_card, feedList
) {
    public override fun convert(helper: DefaultViewHolder, bean: FeedsBean?) {
        bindAnalytics(helper, bean)
        bindCard(bean, helper)
        addClickListeners(helper)
    }

    /**
     * Attaches the card's uid as a JSON string, along with content_model and fixed action and ref
     * arguments, to the card's ETADLayout parent.
     */
    fun bindAnalytics(holder: DefaultViewHolder, bean: FeedsBean?) {
        val parentEl = holder.getView<ETADLayout>(R.id.home_card_parent_el)
        val jsonString = JSONObjectBuilder.build().put("uid", bean?.card?.uid).create().toString()
        parentEl.setActionAndRef(-112, 26, 0)
        parentEl.setExpoDataString(bean?.content_model, "", jsonString)
    }

    public override fun convertPayloads(
        helper: DefaultViewHolder,
        bean: FeedsBean?,
        payloads: List<Any>
    ) {
        super.convertPayloads(helper, bean, payloads)
        // A null bean, or a bean without a card, ignores every payload.
        if (bean == null) return
        // Each payload is matched by string equality; unknown payloads do nothing.
        for (payload in payloads) {
            bean.card?.let { card ->
                if (payload == "NOTIFY_HOME_CARD_AUDIO_STATUS") {
                    updatePlayButton(helper, card)
                } else if (payload == "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS") {
                    // A currentDuration of 12 displays as 12".
                    helper.setText(R.id.comm_voice_time_txt, card.currentDuration.toString() + "\"")
                }
            }
        }
    }

    /**
     * When the bean or its card is null, nothing is bound, and the recycled holder keeps its
     * previous content.
     */
    fun bindCard(bean: FeedsBean?, holder: DefaultViewHolder) {
        bean?.let {
            bean.card?.let {
                val cardAvatar = holder.getView<RoundedImageView>(R.id.comm_avatar_img)
                ImageLoaderHolder.instance.loadImageWithOptions(
                    cardAvatar.context,
                    cardAvatar,
                    it.avatar,
                    createDefaultAvatarOptions()
                )
                holder.setText(R.id.comm_nike_name_txt, it.nick_name)
                val play = holder.getView<ConstraintLayout>(R.id.comm_voice_cl)
                updatePlayButton(holder, it)
                val tvInfo = holder.getView<TextView>(R.id.comm_user_info_txt)
                // Visibility is set in both branches because a recycled holder may still be GONE
                // from an earlier card.
                if (it.basic_info.isNullOrEmpty()) {
                    tvInfo.visibility = View.GONE
                } else {
                    tvInfo.setText(it.basic_info)
                    tvInfo.visibility = View.VISIBLE
                }
                // Passes true when voice_room_id is null or empty, which selects the poke style;
                // otherwise the follow style is used.
                updateOperateButton(holder, it.voice_room_id.isNullOrEmpty())
                // A new tags adapter is built on every full bind of a card with tags.
                it.card_tags?.let { tags ->
                    holder.getView<RecyclerView>(R.id.rv_tags_list).adapter = MakeFriendsTagsAdapter(tags)
                } ?: run {
                    // Clears the tags adapter so a recycled row does not keep showing the previous
                    // card's tags.
                    holder.getView<RecyclerView>(R.id.rv_tags_list).adapter = null
                }
                val tvContent = holder.getView<TextView>(R.id.comm_desc_content_txt)
                if (it.card_content.isNullOrEmpty()) {
                    tvContent.visibility = View.GONE
                } else {
                    tvContent.setText(it.card_content)
                    // Wraps the content in curly quotes; content hi becomes “hi”.
                    tvContent.text = "“" + it.card_content + "”"
                    tvContent.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The listed ids report taps through the base adapter's item-child click callback, so the host
     * decides what each one does.
     */
    fun addClickListeners(holder: DefaultViewHolder) {
        holder.addOnClickListener(
            R.id.comm_avatar_img,
            R.id.comm_voice_cl,
            R.id.home_card_operate,
            R.id.home_card_parent_el
        )
    }

    /**
     * 更新操作按钮UI
     */
    fun updateOperateButton(holder: DefaultViewHolder, hasChatWord: Boolean) {
        // Sets the text, background and left icon together, so both styles fully overwrite
        // whatever a recycled view showed.
        val operate = holder.getView<TextView>(R.id.home_card_operate)
        operate.paint.isFakeBoldText
        if (hasChatWord) {
            //戳它
            operate.setText(R.string.home_card_poke_it)
            operate.setBackgroundResource(R.drawable.shape_fdf234_r13_5)
            setLeftDrawable(operate, R.drawable.icon_card_poke_yellow)
        } else {
            //找TA
            operate.setText(R.string.follow_it)
            operate.setBackgroundResource(R.drawable.shape_c9fdf8_r13_5)
            setLeftDrawable(operate, R.drawable.icon_card_find_black)
        }
    }

    /**
     * 更新播放按钮UI
     */
    fun updatePlayButton(holder: DefaultViewHolder, bean: CardBean) {
        // While playing, the icon switches to pause and the time text is left alone, so the
        // progress written by the duration payload stays. When not playing, the text resets to
        // voice_duration, e.g. 30 shows 30".
        val playView: ImageView = holder.getView(R.id.comm_card_play_img)
        val drawable = if (bean.isPlaying) {
            ContextCompat.getDrawable(mContext, R.drawable.icon_card_pause)
        } else {
            //显示默认时长
            holder.setText(R.id.comm_voice_time_txt, bean.voice_duration.toString() + "\"")
            ContextCompat.getDrawable(mContext, R.drawable.icon_card_play)
        }
        // The icon is applied as the view's background, not as its image source.
        playView.background = drawable
    }

    //设置TextView的Left属性
    fun setLeftDrawable(view: TextView, drawable: Int) {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; a null drawable simply removes the left icon.
        val leftDrawable = ContextCompat.getDrawable(mContext, drawable)
        leftDrawable?.let {
            it.setBounds(0, 0, leftDrawable.minimumWidth, leftDrawable.minimumHeight)
        }
        view.setCompoundDrawables(leftDrawable, null, null, null)
    }
}
