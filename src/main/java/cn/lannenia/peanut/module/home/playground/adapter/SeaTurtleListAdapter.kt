/*
 * Binds each game entry to a list row. convert stores the row in the shared holder field, then
 * bindItem fills the background, title, score, tags, question, first player and game state, and
 * addClickListener registers the row's click target. None of the bind helpers takes a holder
 * parameter. Each one reads the field instead, so it acts on the row most recently passed to
 * convert and does nothing while the field is null. A null entry still replaces the field but
 * leaves its row unchanged.
 */
package cn.lannenia.peanut.module.home.playground.adapter

import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.peanut.bean.PlayersBean
import cn.lannenia.peanut.bean.home.playground.TurtleBean
import cn.lannenia.peanut.view.RatingBar
import app.common.ui.AvatarOptions as createAvatarOptions
import app.common.ui.getAppColor
import app.image.ImageLoader
import app.image.ImageLoaderHolder
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import android.widget.TextView

/**
 * 海龟汤游戏列表适配器
 */
class SeaTurtleListAdapter protected constructor() :
    BaseQuickAdapter<TurtleBean, DefaultViewHolder>(R.layout.item_sea_turtle_list) {

    /**
     * Written by convert before any helper runs. Because the helpers are public, a call from
     * outside binds to whichever row was converted last.
     */
    @JvmField
    var holder: DefaultViewHolder? = null

    override fun convert(helper: DefaultViewHolder, bean: TurtleBean?) {
        holder = helper
        // With a null entry, neither binding nor the click registration happens for this row.
        bean?.run {
            bindItem(bean)
            addClickListener()
        }
    }

    /**
     * 设置题面
     */
    fun bindQuestion(bean: TurtleBean) {
        // A null or empty conundrum falls back to the introduction string, so the question view
        // never shows blank text.
        val text: String = if (bean.conundrum.isNullOrEmpty()) {
            mContext.resources.getString(R.string.hgt_introduce)
        } else {
            bean.conundrum
        }
        holder?.setText(R.id.item_sea_turtle_question_txt, text)
    }

    fun addClickListener() {
        holder?.addOnClickListener(R.id.item_sea_turtle_view)
    }

    fun bindItem(bean: TurtleBean) {
        holder?.run {
            // 赋值背景
            bindBackground(bean)
            // An empty name shows the default title; otherwise the name is formatted into the
            // title template.
            setText(
                R.id.item_sea_turtle_title_txt,
                if (bean.name.isNullOrEmpty()) {
                    mContext.getString(R.string.sea_turtle_name_def_txt)
                } else {
                    mContext.getString(R.string.sea_turtle_name_txt, bean.name)
                }
            )

            //显示评分
            bindScore(bean.score)
            val tagRecyclerView = getView<RecyclerView>(R.id.item_sea_turtle_tags_rv)
            // A new tag adapter is built on every bind that has labels. When labels are empty the
            // list is only hidden and keeps whatever adapter it had.
            tagRecyclerView.visibility = if (bean.labels.isNullOrEmpty()) {
                View.GONE
            } else {
                val adapter = SeaTurtleListTypesAdapter(bean.labels)
                tagRecyclerView.adapter = adapter
                View.VISIBLE
            }
            bindQuestion(bean)
            // Only the first player is shown. A null or empty players list leaves this null and
            // takes the else branch.
            val player: PlayersBean? = bean.players?.firstOrNull()
            val imgView = getView<RoundedImageView>(R.id.item_sea_turtle_avatar_image)
            if (player != null) {
                // A player without an avatar also gets an empty nickname, even if a name is
                // present.
                if (!player.avatar.isNullOrEmpty()) {
                    ImageLoaderHolder.getInstance()
                        .load(mContext, imgView, player.avatar, createAvatarOptions())
                    setText(R.id.item_sea_turtle_nike_name_txt, player.name)
                    imgView.visibility = View.VISIBLE
                } else {
                    setText(R.id.item_sea_turtle_nike_name_txt, "")
                    // INVISIBLE rather than GONE keeps the avatar's space, so the layout does not
                    // shift between rows.
                    imgView.visibility = View.INVISIBLE
                }
            } else {
                imgView.visibility = View.INVISIBLE
                setText(R.id.item_sea_turtle_nike_name_txt, "")
            }

            // 游戏状态
            bindState(bean)
        }
    }

    /**
     * Status -1, 0 and any unlisted value show the ready text in green with the green wave.
     * Statuses 1 and 2 show white text with the other wave.
     */
    fun bindState(bean: TurtleBean) {
        holder?.getView<TextView>(R.id.item_sea_turtle_state_txt)?.run {
            var showTxt = ""
            when (bean.status) {
                -1, 0 -> {
                    playStateAnimation(false)
                    setTextColor(getAppColor(R.color.color_66cb20))
                    showTxt = mContext.resources.getString(R.string.sea_turtle_state_ready)
                }
                1 -> {
                    playStateAnimation(true)
                    setTextColor(getAppColor(R.color.white))
                    // start_time is read as epoch milliseconds and must parse as a whole number,
                    // or toLong throws. Integer division truncates: now 1,000,000 and start
                    // 880,000 give 120,000 / 60,000 = "2".
                    val startTime = if (bean.start_time.isNullOrEmpty()) {
                        "0"
                    } else {
                        ((System.currentTimeMillis() - bean.start_time!!.toLong()) / (1000 * 60)).toString()
                    }
                    showTxt =
                        mContext.resources.getString(R.string.sea_turtle_state_start, startTime)
                }
                2 -> {
                    playStateAnimation(true)
                    setTextColor(getAppColor(R.color.white))
                    showTxt = mContext.resources.getString(R.string.sea_turtle_state_wait)
                }
                else -> {
                    playStateAnimation(false)
                    setTextColor(getAppColor(R.color.color_66cb20))
                    showTxt = mContext.resources.getString(R.string.sea_turtle_state_ready)
                }
            }
            text = showTxt
        }
    }

    /**
     * 游戏背景
     */
    fun bindBackground(bean: TurtleBean) {
        holder?.getView<RoundedImageView>(R.id.item_sea_turtle_background_img)?.run {
            if (!bean.bg_img.isNullOrEmpty()) {
                ImageLoaderHolder.getInstance().load(
                    mContext, this, bean.bg_img,
                    ImageLoader.ImageOptions(
                        R.drawable.bg_sea_turtle_item_list,
                        R.drawable.bg_sea_turtle_item_list
                    )
                )
            } else {
                // Same drawable as the loader's placeholder and error image, so every outcome
                // shows the same background. A picture loaded, or loading, for an earlier game is
                // dropped.
                ImageLoaderHolder.getInstance().clear(mContext, this)
                // Removing the drawable is what lets the background resource set next show through
                // the image view.
                setImageDrawable(null)
                setBackgroundResource(R.drawable.bg_sea_turtle_item_list)
            }
        }
    }

    /**
     * 显示评分
     */
    fun bindScore(score: Double) {
        holder?.run {
            // Only the integer part decides whether a score shows. 4.5 gives "4.5" in orange at
            // 16sp, while 0.6 truncates to 0 and gives the no-score text in white_70 at 11sp.
            val text: String = if (score != 0.0 && score.toInt() != 0) {
                score.toString()
            } else {
                mContext.resources.getString(R.string.sea_turtle_no_score_txt)
            }
            setText(R.id.item_sea_turtle_score_txt, text)
            val colorId =
                if (score != 0.0 && score.toInt() != 0) R.color.color_ed9142 else R.color.white_70
            setTextColor(R.id.item_sea_turtle_score_txt, getAppColor(colorId))
            val textSize = if (score != 0.0 && score.toInt() != 0) 16f else 11f
            getView<TextView>(R.id.item_sea_turtle_score_txt)?.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                textSize
            )
        }
        holder?.getView<RatingBar>(R.id.item_sea_turtle_rating_bar)?.run {
            // This test is stricter than the text above: only exactly 0.0 hides the bar, so 0.6
            // shows the bar with 0 selected.
            visibility = if (score == 0.0) {
                View.GONE
            } else {
                setSelectedNumber(score.toInt())
                setIsIndicator(true)
                View.VISIBLE
            }
        }
    }

    /**
     * The view is captured now but configured in a posted runnable. It runs after the current
     * pass, and if several binds queue runnables, the last to run decides the animation.
     */
    fun playStateAnimation(waveSland: Boolean) {
        holder?.getView<LottieAnimationView>(R.id.sea_turtle_state_lottie_view)?.run {
            post {
                // true picks the default wave, matching the white text; false picks the green one.
                // Either way it loops forever, restarting from the beginning.
                setAnimation(if (waveSland) R.raw.wave_sound else R.raw.wave_sound_66cb20)
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
                playAnimation()
            }
        }
    }
}
