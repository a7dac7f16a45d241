/*
 * Requests the make-friends overview and translates each outcome into a MakeFriendView call. Every
 * override calls super first, so ApiCallback's base handling still runs before the view is told.
 */
package app.makefriend.presenter

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.makefriend.model.MakeFriendModel
import app.home.makefriend.view.MakeFriendView
import app.net.ApiCallback
import cn.lannenia.peanut.bean.home.makefriend.MakeFriendBean

class AccompanyOverviewPresenter(val mView: MakeFriendView?) : BasePresenter {

    val mModel = MakeFriendModel()
    override fun clear() {
        mModel.clear()
    }

    fun getAccompanyOverview() {
        mModel.loadOverview(object : ApiCallback<MakeFriendBean>() {

            override fun onSuccess(bean: MakeFriendBean?) {
                super.onSuccess(bean)
                mView?.showMakeFriend(bean)
            }

            // A network error and a timeout both end in showNetError, so the view cannot tell them
            // apart.
            override fun onNetworkError() {
                super.onNetworkError()
                mView?.showNetError()

            }

            override fun onTimeout() {
                super.onTimeout()
                mView?.showNetError()
            }

            override fun onError(message: String?, code: String?) {
                super.onError(message, code)
                // The toast appears only when the server sent a message. The view is told about
                // the failure either way, even when the message is null.
                message?.let { showMessageToast(it) }
                mView?.showRequestFailure(message, code)
            }
        })
    }
}
