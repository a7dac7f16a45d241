/*
 * Lists the users who praised one trend, page by page, while the presenter does the loading.
 * onViewCreated reads trend_id and calls refresh. The base list class then calls requestPage,
 * which asks the presenter for that page, and the presenter answers through showPraiseUsers or
 * showPraiseError. The empty view shows a network error with a retry button. Tapping a row or its
 * avatar opens that user's profile.
 */
package app.trend.feed

import android.os.Bundle
import android.util.TypedValue
import com.fondesa.recyclerviewdivider.DividerDecoration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.mgg.planet.R
import cn.lannenia.base.adapter.DefaultViewHolder
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.TrendPraiseUsersBean
import cn.lannenia.peanut.module.trend.adapter.TrendPraiseListAdapter
import cn.lannenia.peanut.view.EmptyView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.svga.args.RouteArgs
import app.base.EmptyView2
import app.base.fragment.BaseMvpListFragment
import app.deeplink.NavigationHelper
import trend.contract.TrendPraiseView
import cn.lannenia.peanut.module.trend.presenter.TrendPraisePresenter
import app.common.ui.getAppDimension
import app.common.ui.showFragmentMessage
import app.widget.EmptyErrorView

class TrendPraiseFragment : BaseMvpListFragment<TrendPraisePresenter, TrendPraiseView, TrendPraiseUsersBean, DefaultViewHolder>(), TrendPraiseView {

    /**
     * Set from the trend_id argument before the first refresh. Bundle.getLong leaves it 0 if the
     * argument is missing.
     */
    private var trendId = 0L
    // create_time of the last loaded item, sent as the cursor for the next page
    private var lastCreateTime = 0L

    override fun createAdapter(): BaseQuickAdapter<TrendPraiseUsersBean, DefaultViewHolder> {
        return TrendPraiseListAdapter(ArrayList())
    }

    override fun createEmptyView(): EmptyView2 {
        val wrap = EmptyErrorView.create(context)
        wrap.emptyView.apply {
            setEmptyText(getString(R.string.net_error))
            setEmptyIcon(R.drawable.default_img_no_wifi)
            setButtonVisibility(true)
            setButtonText(getString(R.string.loading_retry))
            // Tapping the button or anywhere on the empty view retries by refreshing.
            setOnClickListener(object : EmptyView.OnEmptyClickListener {
                override fun onButtonClick() {
                    refresh()
                }

                override fun onEmptyClick() {
                    refresh()
                }
            })
        }
        return wrap
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(context)
        // The divider draws only empty space between rows, and its size is given in pixels.
        builder.asSpace()
        builder.size(getAppDimension(11), TypedValue.COMPLEX_UNIT_PX)
        return builder.build()
    }

    override fun getPresenterClass(): Class<TrendPraisePresenter> {
        return TrendPraisePresenter::class.java
    }

    override fun getViewClass(): Class<TrendPraiseView> {
        return TrendPraiseView::class.java
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // Read before refresh so that the first request carries the right trend id.
            trendId = getLong("trend_id")
        }
        refresh()
    }

    override fun showPraiseUsers(bean: BasePageBean<TrendPraiseUsersBean>?, isRefresh: Boolean) {
        if (bean != null) {
            // has_next from the response decides whether the base list asks for another page.
            onDataLoadedWithFlag(bean.content, isRefresh, bean.has_next)
            bean.content?.let {
                // An empty page leaves the cursor unchanged. For example, after a page ending at
                // 390, an empty next page keeps 390.
                if (it.size > 0) {
                    lastCreateTime = it[it.size - 1]!!.create_time
                }
            }
        } else {
            // A null response is handled as a failed load.
            onLoadFailed()
        }
    }

    override fun showPraiseError(message: String?) {
        showFragmentMessage(this, message ?: getString(R.string.server_error))
        onLoadFailed()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        if (adapter == null) return
        val item = adapter.getItem(position)
        if (item is TrendPraiseUsersBean) {
            val id = view?.id
            if (id == R.id.root_cl || id == R.id.iv_avatar) {
                // Rows whose user_info is null do nothing when tapped.
                item.user_info ?: return
                NavigationHelper.navigateTo("/me/info", RouteArgs.uidArgs(item.user_info.uid))
            }
        }
    }

    override fun requestPage(isRefresh: Boolean, page: Int, hasMore: Boolean) {
        // Page 1 sends 0 as the cursor, and later pages send lastCreateTime. For example, page 2
        // after a page ending at 390 calls getPraiseUserList(trendId, 2, 390, isRefresh).
        presenter3.getPraiseUserList(trendId, page, if (page > 1) lastCreateTime else 0, isRefresh)
    }
}
