package app.im.message.item.tip

import app.im.message.item.base.BaseMessageProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.R
import cn.lannenia.im.bean.IMessageWrapper

class VoiceRoomShareMessageItem : BaseMessageProvider() {
    override fun viewType(): Int {
        return 55
    }

    override fun layout(): Int {
        return R.layout.layout_item_voice_room_share
    }

    override fun convert(helper: DefaultViewHolder, data: IMessageWrapper, position: Int) {
        // Nothing is bound; this only routes clicks on share_room_view to the adapter's child
        // click listener.
        helper.addOnClickListener(R.id.share_room_view)
    }
}
