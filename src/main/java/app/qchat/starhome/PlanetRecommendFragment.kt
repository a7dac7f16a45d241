/*
 * Shows a two-column grid of recommended planets for one feed type and opens a planet's page when
 * a card is tapped. The type comes from the "type_planet_recommend" argument. requestPage and the
 * pull-to-refresh listener both go through requestFeeds, which asks the presenter for one page of
 * that type. The presenter answers through showStarPage, which passes the items and the stored
 * refreshing flag to the list base class.
 */
package app.qchat.starhome

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseMvpListFragment
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.deeplink.NavigationHelper
import app.qchat.presenter.RecommendFeedsPresenter
import app.qchat.star.view.StarPageView
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.module.qchat.adapter.PlanetRecommendAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

class PlanetRecommendFragment : BaseMvpListFragment<RecommendFeedsPresenter, StarPageView, QChatStarInfoBean, DefaultViewHolder>(), StarPageView {

    private var planetType: String = ""
    /**
     * Holds the flag of the most recent request; showStarPage passes it to onDataLoadedWithFlag
     * when the page arrives.
     */
    private var refreshing: Boolean = false

    override fun createAdapter(): BaseQuickAdapter<QChatStarInfoBean, DefaultViewHolder>? {
        return PlanetRecommendAdapter(ArrayList())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return createDividerDecoration(requireContext(), 11)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        return GridLayoutManager(context, 2)
    }

    override fun getPresenterClass(): Class<RecommendFeedsPresenter> {
        return RecommendFeedsPresenter::class.java
    }

    override fun getViewClass(): Class<StarPageView> {
        return StarPageView::class.java
    }

    override fun showStarPage(data: BasePageBean<QChatStarInfoBean>?) {
        // A null page gives null content, and a missing or null has_next counts as no further
        // pages.
        onDataLoadedWithFlag(data?.content, refreshing, data?.has_next == true)
    }

    private fun readArguments() {
        // Without arguments, the type stays empty and no first load is started here.
        val bundle = arguments ?: return
        planetType = bundle.getString("type_planet_recommend", "")
        refresh()
    }

    private fun requestFeeds(currentPage: Int) {
        presenter3.getQChatRecommendFeeds(planetType, currentPage)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
        super.onItemClick(adapter, v, position)
        (adapter as? PlanetRecommendAdapter)?.data?.get(position)?.let {
            val targets = listOf(
                "star_id" to it.server_id, //星球id
                "STAR_AVATAR" to it.icon, //星球图片
                "STAR_NAME" to it.name, //星球名字
                "is_from_creator" to false,//是否是我创建的星球
            )
            NavigationHelper.navigateTo("/main/not_add_star", bundleOf(*targets.toTypedArray()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        refreshLayout?.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh bypasses requestPage and always reloads page 1 with the flag set
                // to false.
                refreshing = false
                requestFeeds(1)
            }
        })
    }

    override fun requestPage(refreshing: Boolean, page: Int, showLoading: Boolean) {
        this.refreshing = refreshing
        requestFeeds(page)
    }
}
