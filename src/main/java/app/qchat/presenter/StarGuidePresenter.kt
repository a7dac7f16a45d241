/*
 * Loads the star guide and passes it to a StarGuideView; clear releases the repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarGuideView
import cn.lannenia.peanut.bean.qchat.QChatStarGuideBean

class StarGuidePresenter(val mView: StarGuideView) : BasePresenter {
    private val mModel = QChatStarRepository()
    /**
     * Takes no arguments and only requests the guide through getStarGuide.
     */
    fun postCreateStar() {
        mModel.getStarGuide(object : ApiCallback<QChatStarGuideBean>() {
            // Failures go to updateGuideState, with the code and true for server errors or an
            // empty code and false for network errors.
            override fun onError(code: String?, msg: String?) {
                mView.updateGuideState(code, true)
            }

            override fun onNetworkError() {
                mView.updateGuideState("", false)
            }

            override fun onSuccess(bean: QChatStarGuideBean?) {
                mView.showGuide(bean)
            }
        })
    }

    override fun clear() {
        mModel.dispose()
    }
}
