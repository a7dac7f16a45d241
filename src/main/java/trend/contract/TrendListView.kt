package trend.contract

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.TrendListBean
import cn.lannenia.peanut.bean.TrendListInfoBean

interface TrendListView : BaseView<h.q.a.d.b> {
    fun showEmpty()

    fun showCachedList(bean: TrendListBean<TrendListInfoBean>?, isCached: Boolean)

    fun showList(bean: TrendListBean<TrendListInfoBean>, isCached: Boolean)

    fun showMoreList(bean: TrendListBean<TrendListInfoBean>, isCached: Boolean)

    fun showNewList(bean: TrendListBean<TrendListInfoBean>, isCached: Boolean)

    fun showListError(message: String?)
}
