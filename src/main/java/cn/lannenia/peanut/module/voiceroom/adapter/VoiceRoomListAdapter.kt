/*
 * Lists voice rooms of several row kinds. Each bean's itemType is reported as its view type, and
 * the providers registered below draw those types. mode is handed only to the room-list provider.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import app.voiceroom.seat.EmptyRoomProvider
import app.voiceroom.seat.RoomListProvider
import app.voiceroom.seat.TitleProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.VoiceRoomListBean

import com.chad.library.adapter.base.MultipleItemRvAdapter

class VoiceRoomListAdapter(list: List<VoiceRoomListBean>?,val mode: Int) :
    MultipleItemRvAdapter<VoiceRoomListBean, DefaultViewHolder>(list) {

    init {
        // Runs after the super constructor so registerItemProvider sees this class's mode;
        // providers are registered only through this call.
        finishInitialize()
    }

    override fun getViewType(bean: VoiceRoomListBean?): Int {
        // A null bean is treated as view type 0.
        return bean?.itemType ?: 0
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RoomListProvider(mode))
        mProviderDelegate.registerProvider(EmptyRoomProvider())
        mProviderDelegate.registerProvider(TitleProvider())
    }
}
