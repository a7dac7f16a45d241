package cn.lannenia.peanut.module.lantaren.adapter

import app.lantaren.seat.FiveModeMcSeatProvider
import app.lantaren.seat.FiveModeSeatProvider
import app.lantaren.seat.SeatProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.im.lantaren.model.LantaRenSeat

import com.chad.library.adapter.base.MultipleItemRvAdapter

open class LantaRenSeatAdapter
constructor(list: List<LantaRenSeat>? = null) :
    MultipleItemRvAdapter<LantaRenSeat, DefaultViewHolder>(list) {


    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(SeatProvider())
        mProviderDelegate.registerProvider(FiveModeSeatProvider())
        mProviderDelegate.registerProvider(FiveModeMcSeatProvider())
    }

    // Providers are registered by this call, not by the base constructor.
    init {
        finishInitialize()
    }

    // Every seat maps to type 0 here. Subclasses override this to reach the other registered
    // providers.
    override fun getViewType(seat: LantaRenSeat?): Int {
        return 0
    }
}
