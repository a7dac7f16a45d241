/*
 * Fetches one user's card by uid and hands it to a UserInfoView. Every failure path ends in
 * showError.
 */
package app.makefriend.presenter

import app.base.mvp.presenter.BasePresenter
import app.makefriend.model.MakeFriendModel
import app.home.makefriend.view.UserInfoView
import app.net.ApiCallback
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.UserMakeFriendsInfoBean

class MakeFriendInfoPresenter(val mView: UserInfoView?) : BasePresenter {

    val mModel = MakeFriendModel()
    override fun clear() {
        mModel.clear()
    }

    fun getMakeFriendsInfo(uid: Long) {
        mModel.loadCardInfo(uid, object : ApiCallback<UserMakeFriendsInfoBean>() {
            // A server error shows its message as a toast and also passes it to the view.
            override fun onError(message: String?, code: String?) {
                ToastUtils.showToast(message)
                mView?.showError(message)
            }

            override fun onNetworkError() {
                // A network failure or a timeout passes an empty string, so the view receives no
                // explanatory text in those cases.
                mView?.showError("")
            }

            override fun onTimeout() {
                mView?.showError("")
            }

            override fun onSuccess(bean: UserMakeFriendsInfoBean?) {
                mView?.showUserInfo(bean)
            }

        })
    }
}
