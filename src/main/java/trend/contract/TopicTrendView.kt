/*
 * Callbacks a presenter uses to drive an activity-bound topic trend screen: refreshing, overview,
 * or error.
 */
package trend.contract

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import cn.lannenia.peanut.bean.TopicTrendOverviewBean

interface TopicTrendView : BaseView<ActivityEvent> {
    fun showRefreshing()
    fun showOverview(bean: TopicTrendOverviewBean?)
    fun showError(message: String?)
}
