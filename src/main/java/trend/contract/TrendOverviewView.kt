/*
 * Callbacks for a fragment-bound trend overview: the loaded overview, an empty state, or a
 * non-null error message.
 */
package trend.contract

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.TrendOverviewBean

interface TrendOverviewView : BaseView<FragmentEvent> {
    /**
     * 显示概览
     */
    fun showOverview(bean: TrendOverviewBean?)

    fun showOverviewEmpty()

    fun showOverviewError(message: String)
}
