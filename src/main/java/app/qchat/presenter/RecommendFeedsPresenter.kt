/*
 * Requests one page of recommended stars of a given type and passes it to a StarPageView; errors
 * are shown as a toast instead.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import app.qchat.recommend.RecommendRepository
import app.qchat.star.view.StarPageView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean

/**
 * The view is nullable, and the success handler skips it when null, so the presenter can run
 * without a view.
 */
class RecommendFeedsPresenter(val mView: StarPageView?) : BasePresenter {
    private val mPlanetModel = RecommendRepository()
    override fun clear() {
        mPlanetModel.clear()
    }

    fun getQChatRecommendFeeds(recommendType: String, page: Int) {
        mPlanetModel.requestStarRecommend(
            recommendType,
            page,
            object : ApiCallback<BasePageBean<QChatStarInfoBean>>() {
                override fun onSuccess(bean: BasePageBean<QChatStarInfoBean>?) {
                    super.onSuccess(bean)
                    mView?.showStarPage(bean)
                }

                // Errors only show a toast and the view is not told, so any loading state has to
                // be cleared elsewhere.
                override fun onError(msg: String?, code: String?) {
                    super.onError(msg, code)
                    showMessageToast(msg)
                }
            })
    }
}
