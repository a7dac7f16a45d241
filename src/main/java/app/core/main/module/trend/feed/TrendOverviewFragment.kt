/*
 * Renders the recommend tab of the trend page. It holds a horizontal-style topic list and, below
 * it, a child TrendFeedFragment fed from the same overview response. Loading follows an MVP loop:
 * pull-to-refresh and empty-view taps start a refresh, the refresh listener asks the presenter for
 * the overview, and the presenter answers through showOverview, showOverviewEmpty or
 * showOverviewError. Each answer ends the refresh animation. A successful answer refills the topic
 * adapter and swaps in a new feed fragment carrying the first feed page as arguments.
 */
package app.core.main.module.trend.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseMvpFragment
import app.core.common.stat.EventTracker
import app.trend.feed.TrendFeedFragment
import app.ui.binding.FragmentRecommendTrendBinding
import trend.contract.TrendOverviewView
import cn.lannenia.peanut.module.trend.presenter.TrendOverviewPresenter
import app.deeplink.NavigationHelper
import app.common.ui.createSpaceDivider as createDividerDecoration
import app.common.ui.showFragmentMessage
import cn.mgg.planet.R
import cn.lannenia.common.pullrefresh.PullRefreshLayout
import cn.lannenia.peanut.bean.TopicsBean
import cn.lannenia.peanut.bean.TrendListOverView
import cn.lannenia.peanut.bean.TrendOverviewBean
import cn.lannenia.peanut.module.trend.adapter.TrendTopicAdapter
import cn.lannenia.peanut.view.EmptyView

/**
 * DESC：动态首页-推荐
 */
class TrendOverviewFragment : BaseMvpFragment<TrendOverviewPresenter, TrendOverviewView>(), TrendOverviewView {
    /**
     * Being lazy, the same binding and root view are reused if onCreateView runs again for this
     * fragment instance.
     */
    private val binding by lazy {
        FragmentRecommendTrendBinding.inflate(layoutInflater)
    }
    private val adapter by lazy {
        TrendTopicAdapter(arrayListOf())
    }

    /**
     * Returns 0 because the view comes from the view binding in onCreateView, not from a layout
     * id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getPresenterClass(): Class<TrendOverviewPresenter> {
        return TrendOverviewPresenter::class.java
    }

    override fun getViewClass(): Class<TrendOverviewView> {
        return TrendOverviewView::class.java
    }

    /**
     * Unlike the error path, this only shows the check_net message and leaves the empty view and
     * topic list as they are.
     */
    override fun showOverviewEmpty() {
        binding.trendPullRefresh.finishRefresh()
        showFragmentMessage(getString(R.string.check_net))
    }

    override fun showOverviewError(msg: String) {
        binding.trendPullRefresh.finishRefresh()
        binding.emptyView.showEmpty()
        // An empty message falls back to the server_error string.
        showFragmentMessage(msg.ifEmpty { getString(R.string.server_error) })
        binding.topicListCl.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        binding.emptyView.setOnClickListener(object : EmptyView.OnEmptyClickListener {
            override fun onButtonClick() {
                binding.trendPullRefresh.autoRefresh()
            }

            override fun onEmptyClick() {
                binding.trendPullRefresh.autoRefresh()
            }

        })
    }

    override fun showOverview(bean: TrendOverviewBean?) {
        binding.trendPullRefresh.finishRefresh()
        // With no topics, the empty view is shown and the child feed fragment is left unchanged.
        if (bean == null || bean.topics == null) {
            binding.emptyView.showEmpty()
            return
        }
        if (binding.trendTopicRv.visibility == View.GONE) {
            binding.trendTopicRv.visibility = View.VISIBLE
        }
        binding.emptyView.hideEmpty()
        binding.topicListCl.visibility = if (bean.topics != null) {
            adapter.setNewData(bean.topics)
            View.VISIBLE
        } else View.GONE
        showTrendFeeds(bean)
    }

    private fun loadOverview() {
        presenter?.getTrendOverview()
    }

    private fun initViews() {
        binding.trendPullRefresh.apply {
            // autoRefresh and the empty-view taps are the entry points; the refresh listener
            // registered below is what calls loadOverview.
            autoRefresh()
            setLoadMoreEnable(false)
            setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    loadOverview()
                }
            })
        }
        binding.trendTopicRv.apply {
            addItemDecoration(createDividerDecoration(requireContext(), 15, false))
            this@TrendOverviewFragment.adapter.run {
                setOnItemClickListener { _, _, position ->
                    (data[position].let {
                        Bundle().apply {
                            putLong("topic_id", (it as TopicsBean).id)
                            NavigationHelper.navigateTo("/trend/topic_trend_list", this)
                            EventTracker.trackShow(this@TrendOverviewFragment.context, -120, 20)
                        }
                    })
                }
            }
            // Attached after the click listener is set, so items are clickable as soon as they are
            // bound.
            adapter = this@TrendOverviewFragment.adapter
        }
    }

    private fun showTrendFeeds(bundle: TrendOverviewBean) {
        // Each successful overview replaces the previous feed fragment with a new one.
        // commitAllowingStateLoss keeps the commit from throwing if the fragment's state was
        // already saved.
        childFragmentManager.beginTransaction().run {
            replace(R.id.frame_layout, TrendFeedFragment().apply {
                val listBundle = Bundle()
                val listData = bundle.feeds
                // The first page is copied into a parcelable TrendListOverView only when it has
                // content; otherwise the child gets only the "ALL" list type and no preloaded
                // list.
                if (listData?.content != null && listData.content!!.isNotEmpty()) listBundle.putParcelable("bundle_trend_feed_list", listData.let {
                    TrendListOverView(it.page_index, it.page_size, it.total_page, it.total, it.timestamp, it.has_next,
                        it.update_num, it.content, it.ad_list)
                })
                listBundle.putString("BUNDLE_TREND_FEED_LIST_TYPE", "ALL")
                arguments = listBundle
            }, TrendFeedFragment::class.java.name)
            commitAllowingStateLoss()
        }
    }
}
