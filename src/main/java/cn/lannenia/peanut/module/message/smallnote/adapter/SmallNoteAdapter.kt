/*
 * Binds the small note cards: avatar, optional voice player, age with a sex icon, nickname, text
 * and greet state. Full binds go through convert. Partial refreshes go through convertPayloads,
 * which matches fixed payload strings and redraws only the play state, progress text, greet state
 * or the gain label. Child click ids are registered on every bind, and taps are reported through
 * the adapter's item child click listener. A small runnable posted to the Lottie view starts or
 * stops the play animation once the view's queued work has run.
 */
package cn.lannenia.peanut.module.message.smallnote.adapter

import androidx.core.content.ContextCompat
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.AvatarOptions as createAvatarOptions
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.snote.SmallNoteBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

class SmallNoteAdapter(smallNoteList: MutableList<SmallNoteBean>) :
    BaseQuickAdapter<SmallNoteBean, DefaultViewHolder>(R.layout.item_small_note, smallNoteList) {

    /**
     * While true, each bound holder is appended to viewHolders. Turning it off stops the
     * collecting but keeps what is already stored.
     */
    var cacheHolders: Boolean = true
    /**
     * A holder bound again is appended again, so the list can hold the same holder more than once.
     */
    val viewHolders: ArrayList<DefaultViewHolder> = ArrayList()

    override fun convert(helper: DefaultViewHolder, item: SmallNoteBean?) {
        // Every card except the first one is drawn slightly tilted
        helper.itemView.rotation = if (helper.layoutPosition == 0) 0f else 3.5f
        if (cacheHolders) {
            viewHolders.add(helper)
        }
        bindContent(helper, item)
        addClickListeners(helper)
    }

    override fun convertPayloads(
        helper: DefaultViewHolder,
        item: SmallNoteBean?,
        payloads: MutableList<Any>
    ) {
        // A null item skips all payloads. Strings that match no branch are ignored.
        item?.apply {
            payloads.forEach {
                when (it) {
                    "payload_small_note_player_status" -> {
                        updatePlayState(helper, item)
                    }
                    "payload_small_note_player_progress" -> {
                        // The progress is shown in seconds with a trailing quote mark, so a
                        // progress of 12 reads 12".
                        helper.setText(R.id.comm_voice_time_txt, "$currentPlayProgress\"")
                    }
                    "payload_small_note_greet_status" -> {
                        bindGreetStatus(helper, this)
                    }
                    "payload_small_note_has_get" -> {
                        helper.setGone(R.id.small_note_gain_txt, !this.hasLastSmallNote)
                    }
                }
            }
        }
    }

    fun bindContent(holder: DefaultViewHolder, item: SmallNoteBean?) {
        val context = holder.itemView.context
        val avatar = holder.getView<RoundedImageView>(R.id.small_note_avatar_img)
        ImageLoaderHolder.getInstance().load(context, avatar, item?.avatar, createAvatarOptions())
        val playerLayout = holder.getView<ConstraintLayout>(R.id.comm_voice_cl)
        // The player is visible only for a non-empty voice_url. The duration text is written only
        // in that case, so a card without voice keeps whatever text its view had.
        playerLayout.visibility = if (item?.voice_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (item?.voice_url.isNullOrEmpty().not()) {
            holder.setText(R.id.comm_voice_time_txt, "${item?.voice_duration}\"")
        }
        val sexAgeTxt = holder.getView<TextView>(R.id.small_note_sex_age_txt)
        sexAgeTxt.text = "${item?.age}"
        // Only sex 0 picks the girl icon. Any other value, and a null item (null is not 0), picks
        // the boy icon.
        val icon =
            if (item?.sex == 0) R.drawable.icon_profile_girl else R.drawable.icon_profile_boy
        setLeadingDrawable(sexAgeTxt, icon)
        holder.setText(R.id.small_note_nikename_txt, item?.nick_name)
        holder.setText(R.id.small_note_content_txt, item?.text_content)
        bindGreetStatus(holder, item)
    }


    /**
     * After a greeting succeeds, the label is drawn selected and is disabled and unclickable, so
     * it cannot be greeted twice. A null item leaves the label unchanged.
     */
    fun bindGreetStatus(helper: DefaultViewHolder, item: SmallNoteBean?) {
        item?.apply {
            val greetText = helper.getView<TextView>(R.id.small_note_greet_txt)
            greetText.isSelected = hasGreetSuccess
            greetText.isClickable = !hasGreetSuccess
            greetText.isEnabled = !hasGreetSuccess
        }
    }

    /**
     * These ids are delivered to the adapter's item child click listener, where the screen handles
     * the avatar, player, gain and greet taps.
     */
    fun addClickListeners(helper: DefaultViewHolder) {
        helper.addOnClickListener(
            R.id.small_note_avatar_img,
            R.id.comm_voice_cl,
            R.id.small_note_gain_txt,
            R.id.small_note_greet_txt
        )
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the drawable is sized to its minimum
     * width and height first. A null drawable clears the leading icon.
     */
    fun setLeadingDrawable(textView: TextView, @DrawableRes iconRes: Int) {
        val drawable = ContextCompat.getDrawable(textView.context, iconRes)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    fun updatePlayState(helper: DefaultViewHolder, item: SmallNoteBean?) {
        item?.apply {
            val playImg = helper.getView<ImageView>(R.id.comm_card_play_img)
            val context = playImg.context
            val drawable = if (isPlaying) {
                ContextCompat.getDrawable(context, R.drawable.icon_pause_yellow)
            } else {
                helper.setText(R.id.comm_voice_time_txt, "${voice_duration}\"")
                ContextCompat.getDrawable(context, R.drawable.icon_play_yellow)
            }
            playImg.background = drawable

            val lottieView = helper.getView<LottieAnimationView>(R.id.comm_play_progress_img)
            // The runnable reads isPlaying when it runs, not when it is posted. If several posts
            // are queued, the bean's latest state decides.
            lottieView.post(PlayStateRunnable(lottieView, this))
        }
    }

    /**
     * A playing bean loops the animation from its start without end. Otherwise any running
     * animation is cancelled.
     */
    class PlayStateRunnable(private val lottieView: LottieAnimationView, private val bean: SmallNoteBean) : Runnable {
        override fun run() {
            if (bean.isPlaying) {
                lottieView.apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    playAnimation()
                }
            } else {
                lottieView.cancelAnimation()
            }
        }
    }

}
