/*
 * Supplies the placeholder row for view type 2 of the friend feed. It only inflates a fixed
 * layout, so `convert` has nothing to bind.
 */
package makefriend.provider

import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean
import com.chad.library.adapter.base.provider.BaseItemProvider

// 空数据 ViewProvider
class MakeFriendEmptyProvider : BaseItemProvider<FeedsBean, DefaultViewHolder>() {

    override fun viewType(): Int {
        return 2
    }

    override fun layout(): Int {
        return R.layout.item_make_friends_empty
    }

    override fun convert(helper: DefaultViewHolder, item: FeedsBean?, position: Int) {

    }

}
