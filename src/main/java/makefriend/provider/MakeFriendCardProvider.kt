/*
 * Binds one friend-card row of the feed. `convert` sets up exposure tracking, then the card
 * visuals, then registers the tappable child views with the adapter. The row position picks one of
 * three matching decorations, so neighbouring cards cycle through coordinated backgrounds, mark
 * image and text color. Voice playback changes arrive later as partial payload refreshes, which
 * rebind only the play state or the elapsed-time label. The provider only reads `isPlaying` and
 * `currentDuration`, so the caller must update them on the bean before notifying.
 */
package makefriend.provider

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.getAppColor
import app.image.ImageLoaderHolder
import app.common.JSONObjectBuilder
import cn.mgg.planet.R
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.home.makefriend.CardBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import cn.lannenia.peanut.module.home.makefriends.adapter.MakeFriendsTagsAdapter
import cn.lannenia.peanut.view.layoutmanager.FixMaxLineFlexBoxLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.provider.BaseItemProvider

// 卡片 ViewProvider
class MakeFriendCardProvider : BaseItemProvider<FeedsBean, DefaultViewHolder>() {

    /**
     * The four decoration lists are indexed in parallel with `position % userBgResIds.size`, so
     * each must be at least that long and entry i of every list belongs to the same theme.
     */
    @JvmField
    val markResIds = arrayListOf(R.drawable.img_make_friend_mark_ddedfe,
            R.drawable.img_make_friend_mark_f9e1ee, R.drawable.img_make_friend_mark_fcefda)
    @JvmField
    val userBgResIds = arrayListOf(R.drawable.shape_make_friend_user_ddedfe,
            R.drawable.shape_make_friend_user_f9e1ee, R.drawable.shape_make_friend_user_fcefda)
    @JvmField
    val cardBgResIds = arrayListOf(R.drawable.shape_make_friend_ddedfe_r12,
            R.drawable.shape_make_friend_f9e1ee_r12, R.drawable.shape_make_friend_fcefda_r12)
    @JvmField
    val contentColorResIds = arrayListOf(R.color.color_7ca9d5,
            R.color.color_e181b8, R.color.color_ca9f58)

    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.item_make_friend_card
    }

    /**
     * A null item still gets tracking and click targets, but `bindCardContent` returns early and
     * the recycled row keeps its old content.
     */
    override fun convert(helper: DefaultViewHolder, item: FeedsBean?, position: Int) {
        bindCardTrack(helper, item)
        bindCardContent(item, helper, position)
        addClickListeners(helper)
    }

    /**
     * The exposure JSON carries the card uid, which is null when the item or its card is null.
     */
    fun bindCardTrack(helper: DefaultViewHolder, data: FeedsBean?) {
        val eca = helper.getView<ETADLayout>(R.id.home_card_parent_el)
        val para = JSONObjectBuilder.build()
                .put("uid", data?.card?.uid)
                .create().toString()
        eca.setActionAndRef(-112, 26, 0)
        eca.setExpoDataString(data?.content_model, "", para)
    }

    // 更新部分数据(主要针对播放按钮)
    override fun convertPayloads(helper: DefaultViewHolder, item: FeedsBean?, position: Int, payloads: List<Any>) {
        super.convertPayloads(helper, item, position, payloads)
        if (item == null) {
            return
        }
        // Each payload is handled on its own and unknown payloads are ignored. A card-less item
        // skips all of them.
        for (payload in payloads) {
            val card = item.card ?: continue
            if (payload == "NOTIFY_HOME_CARD_AUDIO_STATUS") {
                bindVoiceState(helper, card)
            } else if (payload == "NOTIFY_HOME_CARD_AUDIO_DURATION_STATUS") {
                // Only the label changes, e.g. `currentDuration` 7 shows `7"`.
                helper.setText(R.id.comm_voice_time_txt, "${card.currentDuration}\"")
            }
        }
    }

    fun bindCardContent(bean: FeedsBean?, helper: DefaultViewHolder, position: Int) {
        if (bean == null) {
            return
        }
        val card = bean.card ?: return
        bindCardBackground(position, helper, card)
        val mAvatarImg = helper.getView<RoundedImageView>(R.id.comm_avatar_img)
        ImageLoaderHolder.getInstance().loadImage(mAvatarImg.context, mAvatarImg, card.avatar)

        val mStateTxt = helper.getView<TextView>(R.id.comm_online_state_txt)
        val status = card.status
        // The view is hidden whenever status is empty or lacks ONLINE, so a recycled row never
        // keeps a stale online label.
        mStateTxt.isVisible = if (!status.isNullOrEmpty() && status.contains("ONLINE")) {
            mStateTxt.text = mStateTxt.context.resources.getString(R.string.on_line)
            true
        } else {
            false
        }
        helper.setText(R.id.comm_nike_name_txt, card.nick_name)
        helper.getView<LinearLayout>(R.id.comm_voice_cl)
        // A full bind also resets the play state, so a row scrolled back into view reflects the
        // current `isPlaying`.
        bindVoiceState(helper, card)
        val mUserInfoTxt = helper.getView<TextView>(R.id.comm_user_info_txt)
        mUserInfoTxt.isVisible = if (card.basic_info.isNullOrEmpty()) {
            false
        } else {
            mUserInfoTxt.text = card.basic_info
            true
        }
        val mRoomOperateImg = helper.getView<ImageView>(R.id.home_card_operate)
        mRoomOperateImg.isSelected = !card.voice_room_id.isNullOrEmpty()
        card.card_tags?.let { cardTags ->
            // 卡片标签
            val tagsRecycler = helper.getView<RecyclerView>(R.id.rv_tags_list)
            tagsRecycler.run {
                // A new three-line-capped layout manager and adapter are created on every bind.
                layoutManager = FixMaxLineFlexBoxLayoutManager(tagsRecycler.context).also {
                    it.setMaxLine(3)
                }
                adapter = MakeFriendsTagsAdapter(cardTags)
            }
        } ?: run {
            // Clearing the adapter stops a recycled row from showing the previous card's tags.
            helper.getView<RecyclerView>(R.id.rv_tags_list).adapter = null
        }

    }

    // 卡片内容背景
    fun bindCardBackground(position: Int, helper: DefaultViewHolder, card: CardBean) {
        // Example: position 4 gives 4 % 3 = 1, so the second entry of each list is used; positions
        // 1, 4 and 7 share a theme, including the content text color.
        val count = position % userBgResIds.size
        val content = helper.getView<LinearLayout>(R.id.makeFriendContentLl)
        content.setBackgroundResource(cardBgResIds[count])
        val mCoverCl = helper.getView<ConstraintLayout>(R.id.comm_user_cover_cl)
        mCoverCl.setBackgroundResource(userBgResIds[count])
        val mMarkIv = helper.getView<ImageView>(R.id.makeFriendMarkIv)
        mMarkIv.setBackgroundResource(markResIds[count])

        val mContentTxt = helper.getView<TextView>(R.id.comm_desc_content_txt)
        mContentTxt.isVisible = if (card.card_content.isNullOrEmpty()) {
            false
        } else {
            mContentTxt.text = card.card_content
            mContentTxt.setTextColor(getAppColor(contentColorResIds[count]))
            true
        }

    }

    fun addClickListeners(helper: DefaultViewHolder) {
        // The root layout is included, so a tap anywhere on the card reaches the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.comm_avatar_img, R.id.comm_voice_cl,
                R.id.home_card_operate, R.id.home_card_parent_el)
    }

    // 语音状态
    fun bindVoiceState(helper: DefaultViewHolder, data: CardBean) {
        val mCardPlayImg = helper.getView<ImageView>(R.id.comm_card_play_img)
        // While playing, the label is left for the duration payload to update; otherwise it shows
        // the total `voice_duration`.
        mCardPlayImg.isSelected = if (data.isPlaying) {
            true
        } else {
            helper.setText(R.id.comm_voice_time_txt, "${data.voice_duration}\"")
            false
        }

        val mProgressImg = helper.getView<LottieAnimationView>(R.id.comm_play_progress_img)
        // The runnable reads `isPlaying` when it runs on the view's queue, not when it is posted.
        mProgressImg.post(CardPlayRunnable(mProgressImg, data))
    }

    /**
     * While playing, the animation loops from the start; otherwise it is stopped and parked at its
     * midpoint frame.
     */
    private class CardPlayRunnable constructor(private val view: LottieAnimationView, private val bean: CardBean) : Runnable {
        override fun run() {
            if (bean.isPlaying) {
                view.repeatCount = LottieDrawable.INFINITE
                view.repeatMode = LottieDrawable.RESTART
                view.playAnimation()
            } else {
                view.cancelAnimation()
                view.progress = 0.5f
            }
        }
    }
}
