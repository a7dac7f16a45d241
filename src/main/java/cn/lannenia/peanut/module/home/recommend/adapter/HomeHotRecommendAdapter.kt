/*
 * Picks a view type for each room in a mixed list: type "AD" yields 0, any other type yields 1,
 * and a null entry yields -1. Two providers are registered for rendering the banner and hot-room
 * items.
 */
package cn.lannenia.peanut.module.home.recommend.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.home.makefriend.RoomBean
import com.chad.library.adapter.base.MultipleItemRvAdapter
import home.provider.BannerProvider
import home.provider.HotRoomProvider

class HomeHotRecommendAdapter(data: List<RoomBean>) :
    MultipleItemRvAdapter<RoomBean, DefaultViewHolder>(data) {

    init {
        // Runs in init so that provider setup is finished when the constructor returns, before any
        // row is bound.
        finishInitialize()
    }

    override fun getViewType(bean: RoomBean?): Int {
        // Stays -1 only for a null entry, a value that neither branch below produces.
        var itemType = -1
        bean?.run {
            // 广告为 0，其余为推荐房间 1
            itemType = when (type) {
                "AD" -> 0
                else -> 1
            }
        }
        return itemType
    }

    override fun registerItemProvider() {
        mProviderDelegate.run {
            registerProvider(BannerProvider())
            registerProvider(HotRoomProvider())
        }
    }

}
