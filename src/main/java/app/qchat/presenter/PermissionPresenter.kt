/*
 * Reads and updates the permission detail of one role in a star and reports to an
 * IdentifyDetailView. Reading and submitting have separate failure methods, updateTipState and
 * updateSubmitState, so the view can show load errors and save errors differently.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.IdentifyDetailView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyDetailInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyUpdateBody

class PermissionPresenter(val mView: IdentifyDetailView) : BasePresenter {
    private val mModel = QChatStarRepository()
    /**
     * Both ids are needed, and the detail, possibly null, goes to showIdentifyDetail.
     */
    fun getPermissions(starId: Long, roleId: Long) {
        mModel.getIdentifyDetailByRole(starId, roleId, object : ApiCallback<QChatIdentifyDetailInfoBean>() {
            // The code with true marks a server error, while the network branch below passes an
            // empty code with false.
            override fun onError(code: String?, msg: String?) {
                mView.updateTipState(code, true)
            }

            override fun onNetworkError() {
                mView.updateTipState("", false)
            }

            override fun onSuccess(bean: QChatIdentifyDetailInfoBean?) {
                mView.showIdentifyDetail(bean)
            }
        })
    }

    fun putPermissionsInfo( mQChatIdentifyUpdateBody: QChatIdentifyUpdateBody){
        mModel.updateIdentify(mQChatIdentifyUpdateBody,object : ApiCallback<QChatIdentifyInfoBean>() {
            override fun onError(code: String?, msg: String?) {
                mView.updateSubmitState(code, true)
            }

            override fun onNetworkError() {
                mView.updateSubmitState("", false)
            }

            // After a successful update, the returned info goes to showDetailInfo rather than the
            // request body.
            override fun onSuccess(bean: QChatIdentifyInfoBean?) {
                mView.showDetailInfo(bean)
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
