/*
 * A stateless shared click handler for quick-create list items: if the tapped position holds a
 * QuickCreateBean, its scheme_url goes to DeepLinkRouter.handleLink, and a null adapter or any
 * other item type is ignored.
 */
package app.qchat.starhome

import android.view.View
import app.deeplink.DeepLinkRouter
import cn.lannenia.peanut.bean.qchat.QuickCreateBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

object QuickCreateClickListener : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        if (adapter != null && adapter.getItem(position) is QuickCreateBean) {
            val item = adapter.getItem(position) as QuickCreateBean
            DeepLinkRouter.handleLink(item.scheme_url, null)
        }
    }
}
