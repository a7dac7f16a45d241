/*
 * Shows the images of a post being written, using two kinds of item chosen by item_type: an
 * add-image cell and an image cell. Each kind is drawn by its own registered provider.
 */
package cn.lannenia.peanut.module.trend.adapter

import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.TrendPostImageWrapper
import com.chad.library.adapter.base.MultipleItemRvAdapter
import app.trend.adapter.TrendAddImageProvider
import app.trend.adapter.TrendImageProvider

class TrendPostImageAdapter(list: List<TrendPostImageWrapper>?) :
    MultipleItemRvAdapter<TrendPostImageWrapper, DefaultViewHolder>(list) {

    override fun getViewType(wrapper: TrendPostImageWrapper): Int {
        // Must match the view type that one of the registered providers declares, otherwise no
        // provider exists to draw the item.
        return wrapper.item_type
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(TrendAddImageProvider())
        mProviderDelegate.registerProvider(TrendImageProvider())
    }

    /**
     * finishInitialize sets up the provider delegate and calls registerItemProvider, so both
     * providers are in place before any item is bound.
     */
    init {
        finishInitialize()
    }
}
