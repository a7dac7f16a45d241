package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarUserView
import cn.lannenia.peanut.bean.qchat.LeaveQChatStarBody
import cn.lannenia.peanut.bean.qchat.QChatStarInfoBean
import cn.lannenia.peanut.bean.qchat.QChatStarUpdateBody

/**
 * 公会详情
 */
class StarDetailPresenter(private val mView: StarUserView) : BasePresenter {
    /**
     * clear() disposes this repository for good. Each request below reports through its own pair
     * of view methods, so one request's network-failure call never targets another's state method.
     */
    private val mModel: QChatStarRepository = QChatStarRepository()

    override fun clear() {
        mModel.dispose()
    }

    /**
     * The leave body is passed through unchanged. The untyped response goes to showUserTip. Errors
     * and network failures go to updateUserState.
     */
    fun postLeaveQChatStar(mLeaveQChatStarBody: LeaveQChatStarBody) {
        mModel.leaveStar(
            mLeaveQChatStarBody,
            object : ApiCallback<Any>() {
                override fun onError(code: String, msg: String) {
                    mView.updateUserState(code, true)
                }

                override fun onSuccess(data: Any?) {
                    mView.showUserTip(data)
                }

                override fun onNetworkError() {
                    mView.updateUserState("", false)
                }
            }
        )
    }

    /**
     * Deletes by serverId. The untyped response goes to showUserResult. Errors and network failures
     * go to updateUserMark.
     */
    fun deleteQChatStar(serverId: Long) {
        mModel.deleteStar(
            serverId,
            object : ApiCallback<Any>() {
                override fun onError(code: String, msg: String) {
                    mView.updateUserMark(code, true)
                }

                override fun onSuccess(data: Any?) {
                    mView.showUserResult(data)
                }

                override fun onNetworkError() {
                    mView.updateUserMark("", false)
                }
            }
        )
    }

    /**
     * A null QChatStarInfoBean on success is still passed to showUserInfo.
     */
    fun getQChatStarDetails(starId: Long) {
        mModel.getStarInfo(
            starId,
            object : ApiCallback<QChatStarInfoBean>() {
                override fun onError(code: String, msg: String) {
                    mView.updateUserWarning(code, true)
                }

                override fun onSuccess(data: QChatStarInfoBean?) {
                    mView.showUserInfo(data)
                }

                override fun onNetworkError() {
                    mView.updateUserWarning("", false)
                }
            }
        )
    }

    /**
     * type is never sent to the server. It is only echoed back to showUserStar together with the
     * updated info.
     */
    fun putUpdateStar(mQChatStarUpdateBody: QChatStarUpdateBody, type: String) {
        mModel.updateStar(
            mQChatStarUpdateBody,
            object : ApiCallback<QChatStarInfoBean>() {
                override fun onError(code: String, msg: String) {
                    mView.updateUserRole(code, true)
                }

                override fun onSuccess(data: QChatStarInfoBean?) {
                    mView.showUserStar(data, type)
                }

                override fun onNetworkError() {
                    mView.updateUserRole("", false)
                }
            }
        )
    }

}
