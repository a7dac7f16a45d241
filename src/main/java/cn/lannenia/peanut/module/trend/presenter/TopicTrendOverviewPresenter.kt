/*
 * Loads the overview of one topic through a TrendRepository owned by this presenter and sends each
 * of the three callback outcomes to the TopicTrendView; clear() hands disposal to that repository.
 */
package cn.lannenia.peanut.module.trend.presenter

import app.base.mvp.presenter.BasePresenter
import app.trend.api.TrendRepository
import cn.lannenia.peanut.bean.TopicTrendOverviewBean
import app.net.ApiCallback
import trend.contract.TopicTrendView

class TopicTrendOverviewPresenter(val mView: TopicTrendView) : BasePresenter {
    val mModel: TrendRepository = TrendRepository()

    override fun clear() {
        mModel.dispose()
    }

    /** 获取话题动态概览 */
    fun getTopicTrendOverview(topic_id: Long) {
        mModel.getTopicOverview(topic_id,
            object : ApiCallback<TopicTrendOverviewBean>() {
                override fun onSuccess(bean: TopicTrendOverviewBean?) {
                    mView.showOverview(bean)
                }

                // An empty response calls showRefreshing instead of showOverview, so the view
                // receives no bean in that case.
                override fun onEmpty() {
                    mView.showRefreshing()
                }

                override fun onError(desc: String?, code: String?) {
                    mView.showError(desc)
                }
            })
    }

}
