/*
 * Loads the title bar data for the user list of a star and passes it to a StarUserListView; clear
 * releases the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarUserListView
import cn.lannenia.peanut.bean.qchat.StarUserListTitleBarBean

class StarUserTitlePresenter(val mView: StarUserListView) : BasePresenter {
    private val mModel = QChatStarRepository()
    fun getStarUserTitleBar(starId: Long, userId: Long) {
        // Both ids go unchanged to getStarUserListTitle.
        mModel.getStarUserListTitle(starId, userId, object : ApiCallback<StarUserListTitleBarBean>() {
            // A server error passes its code with true, and a network error passes an empty code
            // with false, both through updateListState.
            override fun onError(code: String?, msg: String?) {
                mView.updateListState(code, true)
            }

            override fun onNetworkError() {
                mView.updateListState("", false)
            }

            override fun onSuccess(bean: StarUserListTitleBarBean?) {
                mView.showTitleBar(bean)
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
