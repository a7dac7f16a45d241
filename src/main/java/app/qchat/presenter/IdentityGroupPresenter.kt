/*
 * Manages the identity groups of a star: loading the list, and creating, updating and deleting a
 * group, each through the shared repository. Loading, creating and deleting each report to their
 * own pair of IdentifyView methods, one for failure state and one for the result. Updating sends
 * its result to a callback that ignores it. Failures pass a code with true for server errors, or
 * an empty code with false for network errors.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.IdentifyView
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBody
import cn.lannenia.peanut.bean.qchat.QChatIdentifyBodyBean
import cn.lannenia.peanut.bean.qchat.QChatIdentifyInfoBean

class IdentityGroupPresenter(val mView: IdentifyView) : BasePresenter {
    private val mModel = QChatStarRepository()

    /**
     * The result, possibly null, goes to showIdentify, and failures go to updateIdentifyState.
     */
    fun getIdentityGroups(starId: Long) {
        mModel.getIdentify(starId, object : ApiCallback<QChatIdentifyBean>() {
            override fun onError(code: String?, msg: String?) {
                mView.updateIdentifyState(code, true)
            }

            override fun onNetworkError() {
                mView.updateIdentifyState("", false)
            }

            override fun onSuccess(bean: QChatIdentifyBean?) {
                mView.showIdentify(bean)
            }
        })
    }

    /**
     * The created group info goes to showIdentifyInfo, and failures go to updateVerified.
     */
    fun postCreateIdentityGroups(mQChatIdentifyBody: QChatIdentifyBody) {
        mModel.submitIdentify(mQChatIdentifyBody, object : ApiCallback<QChatIdentifyInfoBean>() {
            override fun onError(code: String?, msg: String?) {
                mView.updateVerified(code, true)
            }

            override fun onNetworkError() {
                mView.updateVerified("", false)
            }

            override fun onSuccess(bean: QChatIdentifyInfoBean?) {
                mView.showIdentifyInfo(bean)
            }
        })
    }

    fun putUpdateIdentityGroups(mQChatIdentifyBodyBean: QChatIdentifyBodyBean) {
        // No outcome of the update reaches the view, because EmptyIdentityCallback has empty
        // bodies.
        mModel.saveIdentifyBody(mQChatIdentifyBodyBean, EmptyIdentityCallback())
    }

    /**
     * A callback with no-op handlers for every outcome it overrides. Any other ApiCallback methods
     * keep their default behavior.
     */
    class EmptyIdentityCallback : ApiCallback<Any>() {
        override fun onError(code: String?, msg: String?) {
        }

        override fun onNetworkError() {
        }

        override fun onSuccess(data: Any?) {
        }
    }

    /**
     * type is not sent to the server. It only returns to the view together with the deleted roleId.
     */
    fun deleteIdentityGroups(starId: Long, roleId: Long, type: Int) {
        mModel.deleteStarRole(starId, roleId, object : ApiCallback<Any>() {
            override fun onError(code: String?, msg: String?) {
                mView.updatePending(code, true)
            }

            override fun onNetworkError() {
                mView.updatePending("", false)
            }

            // roleId and type are captured from the call, so the view learns which group to remove
            // without reading the response.
            override fun onSuccess(data: Any?) {
                mView.showIdentifyResult(roleId, type)
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
