/*
 * Callbacks for a fragment-bound trend list: empty, cached, full, first and next pages. Each page
 * callback takes a possibly null TrendListBean and a flag saying whether it came from cache, and
 * there is also an error callback.
 */
package trend.contract

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.TrendListBean
import cn.lannenia.peanut.bean.TrendListInfoBean

interface TrendListView : BaseView<FragmentEvent> {
    fun showListEmpty()

    fun showCachedList(bean: TrendListBean<TrendListInfoBean>?, isCached: Boolean)

    fun showList(bean: TrendListBean<TrendListInfoBean>?, isCached: Boolean)

    fun showNextPage(bean: TrendListBean<TrendListInfoBean>?, isCached: Boolean)

    fun showFirstPage(bean: TrendListBean<TrendListInfoBean>?, isCached: Boolean)

    fun showListError(message: String?)
}
