/*
 * Binds each MelviTia of a music library list into a row with title, uploader, audition state and
 * an add-to-play-list icon. convert does the full bind through bindMusicText, which also applies
 * setPlayingState from the item's playState and setAddIcon from its status. convertPayloads
 * refreshes only one of those two parts when a matching payload string arrives. playState and
 * status are the only inputs to those visual states, so they must be set on the item before the
 * adapter is notified.
 */
package cn.lannenia.peanut.module.voiceroom.module.bgmusic.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.format.FormatUtils
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.MelviTia
import com.chad.library.adapter.base.BaseQuickAdapter

class MusicStackListAdapter(melviTiaList: MutableList<MelviTia>) : BaseQuickAdapter<MelviTia, DefaultViewHolder>(R.layout.item_bgmusic_stack, melviTiaList) {


    /**
     * Null items are skipped, so nothing is bound and no click targets are registered for them.
     */
    override fun convert(helper: DefaultViewHolder, musicModel: MelviTia?) {
        musicModel?.let {
            bindMusicText(helper, musicModel)
            addClickListeners(helper)
        }
    }


    fun bindMusicText(holder: DefaultViewHolder, musicModel: MelviTia) {
        holder.apply {

            val context: Context = itemView.context
            var title: String? = ""
            // The title follows the same three-tier rule as the play list rows: song_name with the
            // singer (or the unknown text), else name with a singer suffix, else the unknown
            // defaults. For example, empty song_name, name set and singer equal to the unknown
            // text gives the name with an empty suffix.
            if (!musicModel.song_name.isNullOrEmpty()) {
                title = context.getString(R.string.txt_bgmusic_title, musicModel.song_name, "(${musicModel.singer ?: context.getString(R.string.txt_unknown)})")
            } else {
                if (!musicModel.name.isNullOrEmpty()) {
                    val originalSinger = if (!musicModel.singer.isNullOrEmpty() && musicModel.singer != context.getString(R.string.txt_unknown)) {
                        "(${musicModel.singer})"
                    } else {
                        ""
                    }
                    title = context.getString(R.string.txt_bgmusic_title, musicModel.name, originalSinger)
                } else {
                    // 歌名字段都为空时给默认值
                    title = context.getString(R.string.txt_bgmusic_title, context.getString(R.string.txt_unknown_song), context.getString(R.string.txt_unknown))
                }
            }


            setText(R.id.mine_song_title_txt, title)

            // A content_size of exactly 0 puts an empty string in the size slot. A null uploader
            // is replaced by the unknown text.
            val uploadPeople = context.getString(
                R.string.txt_bgmusic_upload_people,
                if (musicModel.uploader == null) {
                    context.getString(R.string.txt_unknown)
                } else {
                    musicModel.uploader
                },
                if (musicModel.content_size != 0L) {
                    FormatUtils.formatSize(musicModel.content_size)
                } else {
                    ""
                }
            )
            setText(R.id.mine_song_upload_people_txt, uploadPeople)

            //设置播放状态
            setPlayingState(musicModel.playState, context, this)
            //设置添加icon
            setAddIcon(musicModel.status, this)

        }
    }

    /**
     * Only the add-state and player-state payload strings are acted on; any other payload is
     * ignored. Each branch refreshes just its own views, leaving the title and uploader text
     * untouched.
     */
    override fun convertPayloads(helper: DefaultViewHolder, melviTia: MelviTia?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, melviTia, payloads)
        melviTia?.let {
            payloads.forEach { payload ->
                run {
                    when (payload) {
                        "BGMUSIC_MINE_SONG_ADD_STATE" -> {
                            setAddIcon(melviTia.status, helper)

                        }
                        "BGMUSIC_MINE_PLAYER_STATE" -> {
                            // The playing state is read from the item at payload time, and the
                            // context is taken from the row's item view.
                            var playingState=melviTia.playState
                            helper.itemView.context.let {
                                setPlayingState(playingState,it,helper)
                            }

                        }
                    }
                }
            }
        }

    }


    /**
     * Registers four child click targets: the whole row, report, add and audition. The child-click
     * listener distinguishes them by view id.
     */
    fun addClickListeners(holder: DefaultViewHolder) {
        holder.addOnClickListener(
            R.id.mine_song_parent_cl,
            R.id.mine_song_report_txt,
            R.id.mine_song_add_txt,
            R.id.mine_song_audition_txt
        )

    }


    /**
     * 设置指定音乐播放状态
     */
    fun setPlayingState(selected: Boolean, context: Context, holder: DefaultViewHolder) {
        holder.apply {
            //播放中指示器
            getView<View>(R.id.mine_song_play_view).visibility = if (selected) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            (getView(R.id.mine_song_parent_cl) as ConstraintLayout).isSelected = selected
            (getView(R.id.mine_song_title_txt) as TextView).isSelected = selected
            (getView(R.id.mine_song_upload_people_txt) as TextView).isSelected = selected
            // The audition view doubles as the state label: selected shows the auditioning text,
            // otherwise the plain audition text.
            getView<TextView>(R.id.mine_song_audition_txt).let { textView ->
                textView.isSelected = selected
                textView.text = if (selected) {
                    context.getString(R.string.txt_audition_ing)
                } else {
                    context.getString(R.string.txt_audition)
                }

            }

        }
    }


    /**
     * 设置添加状态
     */
    fun setAddIcon(status: Int, holder: DefaultViewHolder) {
        // Only status 0 counts as not added. Any other value, including unexpected ones, shows the
        // already-added icon.
        val drawable = if (status == 0) {
            //未添加
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.icon_add_play_list)
        } else {
            //已添加
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.icon_aready_add)
        }
        holder.setImageDrawable(R.id.mine_song_add_txt, drawable)
    }

}
