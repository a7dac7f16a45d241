/*
 * Feeds a multi-type list where three item providers are registered and getViewType turns each
 * FeedsBean into an int type. For example, type "CARD" gives 0, "ROOM" gives 1, any other string
 * (such as "VIDEO") falls back to 0, and a null item gives 2.
 */
package cn.lannenia.peanut.module.home.makefriends.adapter

import makefriend.provider.MakeFriendCardProvider
import makefriend.provider.MakeFriendEmptyProvider
import makefriend.provider.MakeFriendRoomProvider
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import com.chad.library.adapter.base.MultipleItemRvAdapter

class MakeFriendsListAdapter : MultipleItemRvAdapter<FeedsBean, DefaultViewHolder> {
    /**
     * Starts with null data, so items must be supplied later through the base adapter.
     */
    protected constructor() : super(null)

    /**
     * The providers are registered with the delegate here; getViewType must return a type that one
     * of them handles.
     */
    public override fun registerItemProvider() {
        mProviderDelegate.registerProvider(MakeFriendCardProvider())
        mProviderDelegate.registerProvider(MakeFriendRoomProvider())
        mProviderDelegate.registerProvider(MakeFriendEmptyProvider())
    }

    public override fun getViewType(item: FeedsBean?): Int {
        return item?.let {
            when (item.type) {
                "CARD" -> 0
                "ROOM" -> 1
                else -> 0
            }
        } ?: kotlin.run {
            2
        }
    }
}
