/*
 * Links a StarFriendView to a QChatStarRepository for two requests: loading one page of friends
 * for an id, and posting a share. Each callback passes success data to the view untouched. Server
 * errors reach the view as the code plus true, and network failures as an empty code plus false.
 * Error messages are dropped. clear() disposes the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarFriendView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.func.FriendBean
import cn.lannenia.peanut.bean.qchat.ShareFriendBody

/**
 * 公会分享好友
 */
class ShareFriendPresenter(private val mView: StarFriendView) : BasePresenter {
    private val mModel: QChatStarRepository = QChatStarRepository()

    override fun clear() {
        mModel.dispose()
    }

    /**
     * isRefresh is not sent to the server. It only travels with the page, which may be null, to
     * showFriendPage.
     */
    fun getShareUserList(id: Long, pageNum: Int, isRefresh: Boolean) {
        mModel.getStarFriends(
            id,
            pageNum,
            object : ApiCallback<BasePageBean<FriendBean>>() {
                override fun onError(code: String, msg: String) {
                    // The server's msg is discarded, so only the code reaches the view.
                    mView.updateFriendState(code, true)
                }

                override fun onSuccess(data: BasePageBean<FriendBean>?) {
                    mView.showFriendPage(data, isRefresh)
                }

                override fun onNetworkError() {
                    mView.updateFriendState("", false)
                }
            }
        )
    }

    /**
     * The response is typed Any and forwarded to showFriend without inspection. Errors go to
     * updateFriendTip(code, true) and network failures to updateFriendTip("", false).
     */
    fun postShareFriendList(mShareFriendBody: ShareFriendBody) {
        mModel.shareFriend(
            mShareFriendBody,
            object : ApiCallback<Any>() {
                override fun onError(code: String, msg: String) {
                    mView.updateFriendTip(code, true)
                }

                override fun onSuccess(data: Any?) {
                    mView.showFriend(data)
                }

                override fun onNetworkError() {
                    mView.updateFriendTip("", false)
                }
            }
        )
    }

}
