package trend.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.TrendPraiseUsersBean

interface TrendPraiseView : BaseView<h.q.a.d.b> {
    fun showPraiseUsers(bean: BasePageBean<TrendPraiseUsersBean>?, isRefresh: Boolean)
    fun showPraiseError(error: String?)
}
