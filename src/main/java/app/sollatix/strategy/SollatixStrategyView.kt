package app.sollatix.strategy

import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import app.base.mvp.view.BaseView
import h.q.a.d.a

/**
 * Callbacks a presenter uses to show the strategy list, a single strategy, state changes and
 * errors.
 */
interface SollatixStrategyView : BaseView<a> {
    fun showStrategyList(data: SollatixStrategyListBean)
    fun showStrategy(data: SollatixStrategyBean)
    fun showState(data: Any?, isEdit: Boolean)
    fun showError(msg: String)
}
