/*
 * Shows the accounts the user follows by reusing FansFragment's loading and display. It changes
 * only the empty state, the tab type "ATTENTIONS", and the relation value on each loaded entry.
 */
package app.fans.attention

import cn.mgg.planet.R
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.FansBean

import app.base.EmptyView2
import app.widget.EmptyErrorView

open class AttentionListFragment : FansFragment() {
    override fun createEmptyView(): EmptyView2 {
        val view = EmptyErrorView(requireContext(), getString(R.string.no_attentions),
                R.drawable.default_img_no_people)
        val emptyView = view.getEmptyView()
        emptyView.setButtonVisibility(true)
        emptyView.setButtonText(getString(R.string.go_to_follow))
        emptyView.setOnClickListener(EmptyViewButtonListener())
        return view
    }

    /**
     * Sets relation to 2 on every entry of the page before the shared display runs. Null data or
     * an empty page passes through unchanged.
     */
    override fun showFans(data: BasePageBean<FansBean>?, isLoadMore: Boolean,
                              empty: Boolean) {
        data?.let {
            if (!it.content.isNullOrEmpty()) {
                for (bean in data.content) {
                    bean.relation = 2
                }
            }
        }
        super.showFans(data, isLoadMore, empty)
    }

    override fun getTabType(): String {
        return "ATTENTIONS"
    }
}
