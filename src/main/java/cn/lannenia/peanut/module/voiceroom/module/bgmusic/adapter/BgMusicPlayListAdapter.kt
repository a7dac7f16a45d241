/*
 * Binds each MelviTia of the background-music play list into a play list row. A full bind in
 * convert writes the title and uploader text, registers the child click targets, and marks the row
 * as playing when its id equals MusicPlayer.currentMusicId. Partial updates go through
 * convertPayloads instead, which drives setSelectedState and setOperateTopVisible from the item's
 * playState. setSelectedState always ends by calling setOperateTopVisible, so after either path
 * the pin-to-top control follows the playing state.
 */
package cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.format.FormatUtils
import app.voiceroom.ui.MusicPlayer
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.MelviTia
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Describe 我的播放列表
 */
class BgMusicPlayListAdapter(melviTiaList: MutableList<MelviTia>) :
    BaseQuickAdapter<MelviTia, DefaultViewHolder>(R.layout.item_bgmusic_play_list, melviTiaList) {

    /**
     * Null items are skipped entirely, so nothing is bound or registered for that row.
     */
    override fun convert(helper: DefaultViewHolder, melviTia: MelviTia?) {
        melviTia?.let {
            bindMusicText(helper, melviTia)
            addClickListeners(helper)
            // In a full bind, playing is decided by comparing ids with the player's current music
            // id, not by playState. The payload path uses playState, so the two must agree for a
            // row to look the same after full and partial refreshes.
            setSelectedState(MusicPlayer.currentMusicId == melviTia.id, helper)
        }
    }

    /**
     * 音乐文本bind
     */
    fun bindMusicText(holder: DefaultViewHolder, melviTia: MelviTia) {
        holder.apply {
            val context: Context = itemView.context
            var title: String? = ""
            // The title takes the first usable source. If song_name is set, it is shown with the
            // singer in parentheses, or the unknown text when the singer is null. Otherwise name
            // is used, followed by the singer in parentheses. Failing both, the unknown-song and
            // unknown texts are used.
            if (!melviTia.song_name.isNullOrEmpty()) {
                title = context.getString(R.string.txt_bgmusic_title, melviTia.song_name, "(${melviTia.singer ?: context.getString(R.string.txt_unknown)})")
            } else {
                if (!melviTia.name.isNullOrEmpty()) {
                    // The singer suffix is added only when the singer is non-empty and is not
                    // already the unknown text. For example, name set with singer null gives the
                    // name followed by an empty suffix, with no bracketed placeholder.
                    val originalSinger = if (!melviTia.singer.isNullOrEmpty() && melviTia.singer != context.getString(R.string.txt_unknown)) {
                        "(${melviTia.singer})"
                    } else {
                        ""
                    }
                    title = context.getString(R.string.txt_bgmusic_title, melviTia.name, originalSinger)
                } else {
                    // 歌名字段都为空时给默认值
                    title = context.getString(R.string.txt_bgmusic_title, context.getString(R.string.txt_unknown_song), context.getString(R.string.txt_unknown))
                }
            }
            setText(R.id.bgmusic_title, title)

            // The second line combines the uploader (the unknown text when null) with the
            // formatted content size. A size of exactly 0 passes an empty string rather than a
            // formatted zero.
            val uploadPeople = context.getString(
                R.string.txt_bgmusic_upload_people,
                if (melviTia.uploader == null) {
                    context.getString(R.string.txt_unknown)
                } else {
                    melviTia.uploader
                },
                if (melviTia.content_size != 0L) {
                    FormatUtils.formatSize(melviTia.content_size)
                } else {
                    ""
                }
            )
            setText(R.id.bgmusic_upload_people, uploadPeople)
        }

    }

    /**
     * Handles partial rebinds. Each payload is matched by exact string, and any payload other than
     * the two handled names does nothing. Both branches read playState from the item, so that
     * field must be updated before the payload is sent.
     */
    override fun convertPayloads(helper: DefaultViewHolder, melviTia: MelviTia?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, melviTia, payloads)
        melviTia?.let {
            payloads.forEach { payload ->
                run {
                    when (payload) {
                        "BGMUSIC_MINE_PLAYER_TOP_STATE" -> {
                            setOperateTopVisible(helper, melviTia.playState)
                        }
                        "BGMUSIC_MINE_PLAYER_STATE" -> {
                            setSelectedState(melviTia.playState, helper)
                        }
                    }
                }
            }
        }

    }


    /**
     * Registers the row, the delete view and the pin-to-top view as child click targets. Taps then
     * reach the adapter's child-click listener, which tells them apart by view id.
     */
    fun addClickListeners(holder: DefaultViewHolder) {
        holder.addOnClickListener(
            R.id.bgmusic_parent_cl,
            R.id.bgmusic_del_music,
            R.id.bgmusic_operate_top
        )
    }


    /**
     * 设置音乐播放状态
     */
    fun setSelectedState(selected: Boolean, holder: DefaultViewHolder) {
        // Focus is requested only when selected; deselecting does not clear it. The isSelected
        // flags let selector-based backgrounds and text colours switch with the playing state.
        holder.apply {
            if (selected) {
                itemView.requestFocus()
            }
            //播放中指示器
            setVisible(R.id.bgmusic_play_view, selected)
            (getView(R.id.bgmusic_parent_cl) as ConstraintLayout).isSelected = selected
            (getView(R.id.bgmusic_title) as TextView).isSelected = selected
            (getView(R.id.bgmusic_upload_people) as TextView).isSelected = selected

            // The animation view is shown and played only while selected. When deselected, it is
            // hidden and its animation cancelled, so a recycled row does not keep animating.
            val playLottieView = getView<LottieAnimationView>(R.id.view_play_lottie)
            playLottieView.visibility=if (selected){
                View.VISIBLE
            }else{
                View.GONE
            }
            //置顶操作
            setOperateTopVisible(this, selected)

            if (selected) {
                playLottieView.playAnimation()
            } else {
                playLottieView.cancelAnimation()
            }
        }

    }


    /**
     * 设置置顶操作
     */
    fun setOperateTopVisible(holder: DefaultViewHolder, selected: Boolean) {
        // Pin-to-top ends up visible only for a non-playing row that is not first. Position 0 and
        // not playing stays hidden, because visible keeps false. Position 3 and not playing
        // becomes visible. Any playing row is hidden. layoutPosition is read at bind time, so a
        // moved row keeps its old visibility until rebound.
        var visible = selected
        // 首位且未播放时隐藏置顶, 其余情况与播放状态相反
        if (holder.layoutPosition != 0 || selected) {
            visible = !selected
        }
        holder.setVisible(R.id.bgmusic_operate_top, visible)

    }


}
