package trend.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.TrendOverviewBean

interface TrendOverviewView : BaseView<h.q.a.d.b> {
    /**
     * 显示概览
     */
    fun showOverview(bean: TrendOverviewBean)

    fun showOverviewEmpty()

    fun showOverviewError(message: String)
}
