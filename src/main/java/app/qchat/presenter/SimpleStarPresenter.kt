/*
 * Holds a repository for a StarSettingView without making requests; clear only releases that
 * repository.
 */
package app.qchat.presenter

import app.base.mvp.presenter.BasePresenter
import app.qchat.recommend.QChatStarRepository
import app.qchat.star.view.StarSettingView

class SimpleStarPresenter(val mView: StarSettingView) : BasePresenter {
    private val mModel = QChatStarRepository()
    override fun clear() {
        mModel.dispose()
    }
}
