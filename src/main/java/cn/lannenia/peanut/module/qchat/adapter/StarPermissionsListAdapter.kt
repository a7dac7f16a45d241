/*
 * Binds a list of permission categories, each a title over a nested non-scrolling list of its
 * items built with StarPermissionsItemAdapter. The type string is passed unchanged to every nested
 * adapter. The outer child-click listener is shared with them, so switch and checkbox taps from
 * all categories arrive at one listener.
 */
package cn.lannenia.peanut.module.qchat.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.qchat.Category
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * @ClassName:      StarPermissionsListAdapter
 * @Description:     星球权限列表
 */
class StarPermissionsListAdapter(data: List<Category>, val type: String) : BaseQuickAdapter<Category, DefaultViewHolder>(R.layout.layout_star_permissions_title_list, data) {

    override fun convert(helper: DefaultViewHolder, item: Category?) {
        if (item != null) {
            //权限类型标题
            helper.setText(R.id.star_permissions_tv, item.title)
            //权限项列表
            if (item.items != null && item.items.isNotEmpty()) {
                val itemRv = helper.getView<RecyclerView>(R.id.star_permissions_rv)
                if (itemRv != null) {
                    // The layout manager is set once per recycled RecyclerView. The subclass
                    // turns its scrolling off.
                    if (itemRv.layoutManager == null) {
                        itemRv.layoutManager = object : LinearLayoutManager(mContext) {
                            override fun canScrollVertically(): Boolean {
                                return false
                            }

                            override fun canScrollHorizontally(): Boolean {
                                return false
                            }
                        }
                    }

                    // A fresh nested adapter is built on every bind, and it copies the listener at
                    // that moment, so the listener must be set on this adapter before categories
                    // are bound.
                    val adapter = StarPermissionsItemAdapter(item.items, type)
                    adapter.setOnItemChildClickListener(onItemChildClickListener)
                    itemRv.adapter = adapter
                }
            }
        }
    }
}
