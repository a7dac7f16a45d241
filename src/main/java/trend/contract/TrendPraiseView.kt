/*
 * Callbacks TrendPraiseFragment implements: a possibly null page of praise users with the refresh
 * flag it was requested with, or an error.
 */
package trend.contract

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.TrendPraiseUsersBean

interface TrendPraiseView : BaseView<FragmentEvent> {
    fun showPraiseUsers(bean: BasePageBean<TrendPraiseUsersBean>?, isRefresh: Boolean)
    fun showPraiseError(error: String?)
}
