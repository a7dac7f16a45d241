package trend.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.TopicTrendOverviewBean

interface TopicTrendView : BaseView<h.q.a.d.a> {
    fun showRefreshing()
    fun showOverview(bean: TopicTrendOverviewBean)
    fun showError(message: String)
}
