/*
 * Loads one page of feeds for a feed type and passes the outcome to a FeedsView. Data goes to
 * showFeeds, server errors go to showFailure, and a network error only stops the refresh
 * indicator.
 */
package app.makefriend.presenter

import app.base.mvp.presenter.BasePresenter
import app.makefriend.model.MakeFriendModel
import app.home.makefriend.view.FeedsView
import app.net.ApiCallback
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.home.makefriend.FeedsBean

/**
 * mView may be null. In that case every callback does nothing but the request still runs.
 */
class AccompanyFeedsPresenter(val mView: FeedsView?) : BasePresenter {

    val mModel = MakeFriendModel()
    override fun clear() {
        mModel.clear()
    }

    fun getAccompanyFeeds(type: String, page: Int) {
        mModel.loadFeeds(type, page, object : ApiCallback<BasePageBean<FeedsBean>>() {

            override fun onSuccess(bean: BasePageBean<FeedsBean>?) {
                mView?.showFeeds(bean)
            }

            // No error is shown here, only the pull-to-refresh spinner is hidden. Timeouts are not
            // overridden, so ApiCallback's own handling applies.
            override fun onNetworkError() {
                mView?.hideRefresh()
            }

            override fun onError(message: String?, code: String?) {
                mView?.showFailure(message, code)
            }
        })
    }
}
