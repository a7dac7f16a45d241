/*
 * Supplies the row for view type 1, an empty-room placeholder whose layout is static, so convert
 * binds nothing.
 */
package app.voiceroom.seat

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomListBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class EmptyRoomProvider : BaseItemProvider<VoiceRoomListBean, DefaultViewHolder>() {
    override fun layout(): Int= R.layout.item_voice_room_empty
    override fun viewType(): Int = 1
    override fun convert(helper: DefaultViewHolder, bean: VoiceRoomListBean?, position: Int) {

    }

}
