/*
 * Supplies the row for view type 2, a title whose content comes from its layout alone, so convert
 * binds nothing.
 */
package app.voiceroom.seat

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomListBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class TitleProvider : BaseItemProvider<VoiceRoomListBean, DefaultViewHolder>() {

    override fun layout(): Int = R.layout.item_voice_room_title
    override fun viewType(): Int = 2
    override fun convert(helper: DefaultViewHolder, item: VoiceRoomListBean?, position: Int) {

    }
}
