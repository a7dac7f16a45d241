/*
 * Declares the screen callbacks for Sollatix strategies, tied to activity lifecycle events: the
 * list, a single strategy, a state with edit flag, and errors.
 */
package app.sollatix.strategy

import cn.lannenia.peanut.bean.SollatixStrategyBean
import cn.lannenia.peanut.bean.SollatixStrategyListBean
import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent

interface SollatixStrategyView : BaseView<ActivityEvent> {
    fun showStrategyList(data: SollatixStrategyListBean?)
    fun showStrategy(data: SollatixStrategyBean?)
    fun showState(data: Any?, isEdit: Boolean)
    fun showError(msg: String?)
}
