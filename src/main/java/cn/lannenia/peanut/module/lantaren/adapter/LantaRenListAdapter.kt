package cn.lannenia.peanut.module.lantaren.adapter

import app.lantaren.seat.EmptyRoomProvider
import app.lantaren.seat.RoomListProvider
import app.lantaren.seat.TitleProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.LantaRenListBean

import com.chad.library.adapter.base.MultipleItemRvAdapter

class LantaRenListAdapter(list: List<LantaRenListBean>?,val mode: Int) :
    MultipleItemRvAdapter<LantaRenListBean, DefaultViewHolder>(list) {

    /**
     * Providers are registered here rather than from the base constructor, so RoomListProvider
     * gets the assigned mode.
     */
    init {
        finishInitialize()
    }

    override fun getViewType(bean: LantaRenListBean?): Int {
        // A null bean maps to view type 0.
        return bean?.itemType ?: 0
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(RoomListProvider(mode))
        mProviderDelegate.registerProvider(EmptyRoomProvider())
        mProviderDelegate.registerProvider(TitleProvider())
    }
}
