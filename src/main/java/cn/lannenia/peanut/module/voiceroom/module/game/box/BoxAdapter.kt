/*
 * Binds treasure-box rows whose look follows BoxBean.status: waiting shows the minutes left, ready
 * enables an open button, counting down shows a clock, and opened shows the reward count and icon.
 * convert does a full bind through bindBoxState and registers the button as a click target.
 * convertPayloads handles partial refreshes: a "gift" payload switches the row to its opened look
 * around a Lottie reward animation, and a "time" payload rewrites only the countdown text. The
 * root view's selected state marks ready boxes.
 */
package cn.lannenia.peanut.module.voiceroom.module.game.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.image.ImageLoaderHolder
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.peanut.bean.BoxBean
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.format.TimeUtils

class BoxAdapter : BaseQuickAdapter<BoxBean, DefaultViewHolder>(R.layout.item_box) {

    /**
     * Sets the selected state, button and egg or reward image for the current status; a status
     * outside the four constants leaves the button as it was.
     */
    fun bindBoxState(holder: DefaultViewHolder, bean: BoxBean) {
        val root: View = holder.itemView
        root.isSelected = bean.status == BoxBean.STATUS_YES

        val giftView: AppCompatImageView = holder.getView<NetImageView>(R.id.icon_gift)

        val button = holder.getView<TextView>(R.id.button_tv)?.apply {
            when (bean.status) {
                BoxBean.STATUS_NO -> {
                    isEnabled = false
                    // Divides the countdown by 1000 * 60 to get minutes, e.g. 180000 gives 3.
                    text = mContext.getString(R.string.minute_holder, bean.countdown / (1000 * 60))
                    setBackgroundResource(R.drawable.shape_white_20_r12)
                    setTextColor(ContextCompat.getColor(mContext, R.color.white_60))
                }
                BoxBean.STATUS_YES -> {
                    isEnabled = true
                    setText(R.string.open_box)
                    setBackgroundResource(R.drawable.shape_ff8000_r12)
                    setTextColor(ContextCompat.getColor(mContext, R.color.white))
                }
                BoxBean.STATUS_YET -> {
                    isEnabled = false
                    // A missing reward or count falls back to x1; the reward icon is loaded into
                    // the gift view here, which is why the egg image below is skipped for this
                    // status.
                    text = "x${bean.reward?.count ?: 1}"
                    setBackgroundResource(0)
                    setTextColor(ContextCompat.getColor(mContext, R.color.white_60))
                    ImageLoaderHolder.getInstance().loadSimple(mContext, giftView, bean.reward?.icon)
                }
                BoxBean.STATUS_COUNT_DOWN -> {
                    isEnabled = false
                    // Uses the same clock formatter as the "time" payload, so partial updates
                    // match a full bind.
                    text = TimeUtils.formatMinuteSecondClock(bean.countdown)
                    setBackgroundResource(R.drawable.shape_white_20_r12)
                    setTextColor(ContextCompat.getColor(mContext, R.color.white))
                }
            }
        }

        // The reward icon already replaced the egg image for opened boxes
        if (button == null || bean.status != BoxBean.STATUS_YET) {
            // max selects the high egg image; this also resets recycled rows that last showed a
            // reward icon.
            giftView.setImageResource(if (bean.max) R.drawable.icon_egg_high else R.drawable.icon_egg_normal)
        }
    }

    override fun convert(helper: DefaultViewHolder, item: BoxBean) {
        bindBoxState(helper, item)
        helper.addOnClickListener(R.id.button_tv)
    }

    /**
     * Payloads are handled in order, and values other than "gift" and "time" are ignored.
     */
    override fun convertPayloads(helper: DefaultViewHolder, item: BoxBean, payloads: MutableList<Any>) {
        payloads.forEach { p ->
            when(p) {
                "gift" -> {
                    // Repeats the full bind's rule so the selected look follows the new status.
                    helper.itemView.isSelected = item.status == BoxBean.STATUS_YES

                    // Clears the button so no text shows while the reward animation runs;
                    // onAnimationEnd writes the count back.
                    val button = helper.getView<TextView>(R.id.button_tv).apply {
                        isEnabled = false
                        setTextColor(ContextCompat.getColor(mContext, R.color.white_60))
                        setBackgroundResource(0)
                        text = ""
                    }
                    val giftView = helper.getView<NetImageView>(R.id.icon_gift)
                    val giftViewAnim = helper.getView<LottieAnimationView>(R.id.icon_got_anim)
                    // Removing earlier listeners first keeps a recycled or re-notified view from
                    // stacking listeners that would load icons or set text for a stale item.
                    giftViewAnim.removeAllAnimatorListeners()
                    giftViewAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            // At animation start the egg image is cleared and hidden while the
                            // reward icon loads, so the view reappears in onAnimationEnd already
                            // showing the reward.
                            giftView.setImageResource(0)
                            giftView.visibility = View.GONE
                            ImageLoaderHolder.getInstance().loadSimple(mContext, giftView, item.reward?.icon)
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            giftView.visibility = View.VISIBLE
                            button.text = "x${item.reward?.count ?: 1}"
                        }
                    })
                    // The max flag picks both the animation file and its matching image folder, so
                    // the animation's images resolve from the same directory.
                    if (item.max) {
                        giftViewAnim.setAnimation("box_got_anim_high/anim.json")
                        giftViewAnim.imageAssetsFolder = "box_got_anim_high/images"
                    } else {
                        giftViewAnim.setAnimation("box_got_anim/anim.json")
                        giftViewAnim.imageAssetsFolder = "box_got_anim/images"
                    }
                }
                "time" -> {
                    // Only the clock text changes, leaving colors and background from the last
                    // full bind.
                    helper.getView<TextView>(R.id.button_tv).text = TimeUtils.formatMinuteSecondClock(item.countdown)
                }
            }
        }
    }
}
