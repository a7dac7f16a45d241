/*
 * Sends a note report through the model, toasting the failure message or hiding the view's refresh
 * indicator on success; clear hands cleanup to the model.
 */
package smallnote.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import smallnote.model.SmallNoteModel
import app.snote.view.NoteRefreshView

/**
 * 描述 举报小纸条
 */

class PeepReportPresenter(val mViewPeep: NoteRefreshView) : BasePresenter {

    private val mModel = SmallNoteModel()

    /* 举报小纸条 */
    fun getReportSmallNote(type: Int, id: Long = 0) {
        mModel.reportSmallNote(type, id, object : ApiCallback<Any>() {
            // On failure the refresh indicator is not hidden, so it stays showing.
            override fun onFail(message: String?, msg: String?) {
                showMessageToast(message)
            }

            override fun onSuccess(o: Any?) {
                mViewPeep.hideRefresh()
            }
        })
    }

    override fun clear() {
        mModel.clear()
    }

}
