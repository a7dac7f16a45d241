/*
 * Sends an edited card to the server and reports success to a ResultView. Server errors only show
 * a toast and are not passed to the view.
 */
package app.makefriend.presenter

import app.base.mvp.presenter.BasePresenter
import app.makefriend.model.MakeFriendModel
import app.home.makefriend.view.ResultView
import app.net.ApiCallback
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.AccompanyCardBody

class PostMakeFriendsInfoPresenter(val mView: ResultView?) : BasePresenter {

    val mModel = MakeFriendModel()
    override fun clear() {
        mModel.clear()
    }

    fun postMakeFriendsInfo(postSollatixBody: AccompanyCardBody) {
        // Only success and server error are overridden. Network and timeout failures fall back to
        // ApiCallback's default handling.
        mModel.saveCard(postSollatixBody, object : ApiCallback<Any>() {
            override fun onError(message: String?, code: String?) {
                ToastUtils.showToast(message)
            }

            override fun onSuccess(bean: Any?) {
                mView?.showResult(bean)
            }
        })
    }
}
