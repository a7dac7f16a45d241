/*
 * Shows voice room seats through three registered seat providers. The view type chosen per seat
 * decides which provider draws it. This base class reports 0 for every seat, and subclasses
 * override getViewType to spread seats across the other providers.
 */
package cn.lannenia.peanut.module.voiceroom.adapter

import app.voiceroom.seat.FiveModeMcSeatProvider
import app.voiceroom.seat.FiveModeSeatProvider
import app.voiceroom.seat.SeatProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.voiceroom.model.VoiceRoomSeat

import com.chad.library.adapter.base.MultipleItemRvAdapter

open class VoiceRoomSeatAdapter
constructor(list: List<VoiceRoomSeat>? = null) :
    MultipleItemRvAdapter<VoiceRoomSeat, DefaultViewHolder>(list) {


    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SeatProvider())
        mProviderDelegate.registerProvider(FiveModeSeatProvider())
        mProviderDelegate.registerProvider(FiveModeMcSeatProvider())
    }

    init {
        // Declared after registerItemProvider but still runs during construction; it triggers
        // provider registration.
        finishInitialize()
    }

    override fun getViewType(seat: VoiceRoomSeat?): Int {
        return 0
    }
}
