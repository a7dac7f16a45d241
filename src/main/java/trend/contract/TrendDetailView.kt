/*
 * Callbacks a presenter uses for a fragment-bound trend detail screen: the detail, like and
 * comment results, paged comments with next and max page, a user's follow state, and errors or
 * short messages.
 */
package trend.contract

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.TrendCommentBean
import cn.lannenia.peanut.bean.TrendDetailBean

interface TrendDetailView : BaseView<FragmentEvent> {

    fun showDetail(bean: TrendDetailBean?, isFirstNetLoad: Boolean, position: Int)

    fun showDetailError(errorMessage: String?)

    fun showLikeResult(result: Any?, position: Int)

    fun showCommentResult(result: Any?)

    fun showToast2(message: String?)

    fun showComments(bean: BasePageBean<TrendCommentBean>?, nextPage: Int, maxPage: Int)

    fun showFollowState(targetUid: String?, isFollow: Boolean)
}
