/*
 * Shows a loading view and asks the presenter for the overview of the "topic_id" extra (0 when
 * absent). The answer comes back through showOverview. It fills the header, wires the post button
 * and puts a TrendFeedFragment of type TOPIC for the same topic into the frame. A missing overview
 * or topic goes to showError, which hides the loading view and shows the empty view;
 * showRefreshing shows the loading view again.
 */
package cn.lannenia.peanut.module.trend.ui

import android.os.Bundle
import android.view.View
import app.deeplink.NavigationHelper
import app.image.ImageLoaderHolder
import app.trend.feed.TrendFeedFragment
import app.ui.binding.ActivityTopicTrendListBinding
import cn.lannenia.base.activity.MVPBaseActivity
import cn.lannenia.peanut.bean.TopicTrendOverviewBean
import cn.lannenia.peanut.module.trend.presenter.TopicTrendOverviewPresenter
import com.alibaba.android.arouter.facade.annotation.Route
import trend.contract.TopicTrendView

/**
 * A topic's page (extra topic_id): the topic on top, its trends below, and a button that posts a
 * trend in it.
 */
@Route(path = "/trend/topic_trend_list")
class TopicTrendListActivity : MVPBaseActivity<TopicTrendOverviewPresenter, TopicTrendView>(), TopicTrendView {
    private lateinit var binding: ActivityTopicTrendListBinding
    private var topicId = 0L

    override fun getPresenterClass() = TopicTrendOverviewPresenter::class.java

    override fun getViewClass() = TopicTrendView::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicTrendListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        topicId = intent.getLongExtra("topic_id", 0)
        binding.btnBack.setOnClickListener { finish() }
        binding.loadView.showLoading()
        presenter.getTopicTrendOverview(topicId)
    }

    override fun showOverview(bean: TopicTrendOverviewBean?) {
        binding.loadView.hideLoading()
        // A null bean or a null topic ends here, so no header is filled and no feed fragment is
        // added.
        val topic = bean?.topic ?: return showError(null)
        binding.tvTitle.text = topic.title
        binding.topicTitleTv.text = topic.title
        binding.topicDescTv.text = topic.desc
        // The one cover image serves as both the icon and the header background.
        ImageLoaderHolder.getInstance().load(this, binding.topicIconImg, topic.cover)
        ImageLoaderHolder.getInstance().load(this, binding.topicTrendBg, topic.cover)
        binding.joinTopicTxt.setOnClickListener {
            // The post screen gets the id and title of the loaded topic, not the extra.
            NavigationHelper.navigateTo("/trend/post", Bundle().apply {
                putLong("bundle_trend_topic_id", topic.id)
                putString("bundle_trend_topic_name", topic.title)
            })
        }
        // replace rather than add, so a second successful overview swaps the feed instead of
        // stacking another one on top.
        supportFragmentManager.beginTransaction().replace(binding.frameLayout.id, TrendFeedFragment().apply {
            arguments = Bundle().apply {
                putString("BUNDLE_TREND_FEED_LIST_TYPE", "TOPIC")
                putLong("topic_id", topic.id)
            }
        }).commit()
    }

    override fun showRefreshing() {
        binding.loadView.showLoading()
    }

    override fun showError(message: String?) {
        binding.loadView.hideLoading()
        binding.emptyView.showEmpty()
        binding.emptyView.visibility = View.VISIBLE
    }
}
