/*
 * Handles taps on guide rows: the tapped item is fetched by position and, if it is a GuideItem,
 * its scheme_url is opened through NavigationHelper.
 */
package app.qchat.starhome

import android.view.View
import app.deeplink.NavigationHelper
import cn.lannenia.peanut.bean.qchat.GuideItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

object GuideItemClickListener : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        adapter?.run {
            // A null item or a row of another type does nothing.
            adapter.getItem(position)?.let {
                if (it is GuideItem) {
                    NavigationHelper.openPath(it.scheme_url)
                }
            }
        }
    }
}
