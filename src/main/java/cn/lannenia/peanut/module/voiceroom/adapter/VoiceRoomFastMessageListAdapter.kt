/*
 * Shows each quick-message string in content_tv; a null item shows empty text.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter

class VoiceRoomFastMessageListAdapter(list: List<String>?) : BaseQuickAdapter<String, DefaultViewHolder>(R.layout.item_fast_message, list) {

    override fun convert(helper: DefaultViewHolder, item: String?) {
        helper.setText(R.id.content_tv, item.orEmpty())
    }
}
