/*
 * Shows each string of a possibly null list in thread_item_tv of its own row; a null item leaves
 * that text view as it was.
 */
package cn.lannenia.peanut.module.voiceroom.mode.turtlegame.adapter

import cn.mgg.planet.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 海龟汤游戏条目列表
 */
class TurtleGameThreadAdapter(list: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_turtle_game_thread_item, list) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            helper.setText(R.id.thread_item_tv,it)
        }
    }
}
