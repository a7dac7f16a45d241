/*
 * Binds each soup-face entry: its name, score, tag row and riddle text. The selected entry gets a
 * bordered background and up to 100 lines, so its text shows in full, while other entries stay at
 * 3 lines. Tags go through bindTags, which gives each row its own horizontal list backed by a
 * fresh TagsItemAdapter.
 */
package cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.TurtleGamesBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 海龟汤选择汤面列表
 *
 */
class SelectTurtleFaceAdapter(data: List<TurtleGamesBean.ContentBean>) :
    BaseQuickAdapter<TurtleGamesBean.ContentBean, BaseViewHolder>(R.layout.layout_turtle_face_item, data) {
    override fun convert(helper: BaseViewHolder, item: TurtleGamesBean.ContentBean?) {
        item?.let {
            helper.setText(R.id.item_name_tv, it.name)
            // StringBuilder turns the score into its string form before it is passed to setText.
            helper.setText(R.id.score_tv, StringBuilder().append(it.score).toString())
            bindTags(helper, it.labels)
            val contentTv = helper.getView<TextView>(R.id.context_tv)
            contentTv.text = it.conundrum
            val parentViewCl = helper.getView<ConstraintLayout>(R.id.soup_face_bg_cl)
            if(it.isSelect()){
                parentViewCl.setBackgroundResource(R.drawable.shape_e6d9c2_line_764035_r6)
                //内容全部加载出来
                contentTv.maxLines = 100
            } else {
                parentViewCl.setBackgroundResource(R.drawable.shape_e6d9c2_r6)
                // This resets a row that was expanded while selected back to 3 lines when it is
                // reused for an unselected entry.
                contentTv.maxLines = 3
            }
        }
    }

    /**
     * 绑定标签数据
     * */
    fun bindTags(holder: BaseViewHolder, labelsList: List<String>?) {
        // With null labels the tag list is shown empty.
        labelsList.orEmpty().let {
            // Each bind creates a new layout manager and a new adapter. These replace whatever a
            // recycled row held, so tags never carry over between entries.
            val tagsRv = holder.getView<RecyclerView>(R.id.tags_rv)
            tagsRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            val tagsAdapter = TagsItemAdapter(it)
            tagsRv.adapter = tagsAdapter
        }
    }


}
