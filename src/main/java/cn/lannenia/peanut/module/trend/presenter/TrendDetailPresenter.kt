/*
 * Drives a trend detail screen: loading the detail, praising a post, paging parent and child
 * comments, and hiding a comment. Each of these is one request on the presenter's TrendRepository,
 * and its callback reports to the TrendDetailView. Arguments such as isPull, position and
 * parentPosition are not sent with the requests; they are handed back to the view unchanged with
 * the result.
 */
package cn.lannenia.peanut.module.trend.presenter

import app.base.mvp.presenter.BasePresenter
import app.trend.api.TrendRepository
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.TrendCommentBean
import cn.lannenia.peanut.bean.TrendDetailBean
import cn.lannenia.peanut.bean.TrendPraiseBody
import app.net.ApiCallback
import trend.contract.TrendDetailView

class TrendDetailPresenter(val mView: TrendDetailView) : BasePresenter {
    val mModel: TrendRepository = TrendRepository()

    override fun clear() {
        mModel.dispose()
    }

    /** 获取动态详情 */
    fun getTrendDetailList(post_id: Long, isPull: Boolean, position: Int) {
        mModel.getTrendDetail(post_id, object : ApiCallback<TrendDetailBean>() {
            // Both failure and no data go to showFollowState, and the Boolean tells them apart:
            // true comes with the error text, false with an empty string.
            override fun onError(desc: String?, code: String?) {
                mView.showFollowState(desc, true)
            }

            override fun onNoData() {
                mView.showFollowState("", false)
            }

            override fun onSuccess(bean: TrendDetailBean?) {
                mView.showDetail(bean, isPull, position)
            }
        })
    }

    /** 动态点赞请求 */
    fun postPostsPraise(trendPraiseBody: TrendPraiseBody) {
        mModel.praiseTrend(trendPraiseBody, object : ApiCallback<String>() {
            // A failure here only shows a toast, which falls back to a fixed message when desc is
            // null; the view itself is not told.
            override fun onError(desc: String?, code: String?) {
                ToastUtils.showToast(desc ?: "服务器开小差啦，请稍后重试")
            }

            override fun onSuccess(bean: String?) {
                mView.showCommentResult(bean)
            }
        })
    }

    /** 获取父评论及其子评论列表 */
    fun getViewGroupAndChildCommentList(
        post_id: Long,
        type: Int,
        page: Int,
        size: Int,
        commentId: Long,
        parentPosition: Int
    ) {
        mModel.getComments(post_id, type, page, size, commentId, object : ApiCallback<BasePageBean<TrendCommentBean>>() {
            override fun onError(desc: String?, code: String?) {
                mView.showDetailError(desc)
            }

            override fun onSuccess(bean: BasePageBean<TrendCommentBean>?) {
                mView.showComments(bean, type, parentPosition)
            }
        })
    }

    /** 删除子评论或父评论 */
    fun deleteTrendComment(trendId: Long, position: Int) {
        // Calls hideTrend with the comment id and reports success through showLikeResult, together
        // with the list position to update.
        mModel.hideTrend(trendId, object : ApiCallback<Any>() {
            override fun onError(desc: String?, code: String?) {
                mView.showToast2(desc)
            }

            override fun onSuccess(bean: Any?) {
                mView.showLikeResult(bean, position)
            }
        })
    }
}
