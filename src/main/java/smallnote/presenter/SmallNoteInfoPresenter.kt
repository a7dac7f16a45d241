/*
 * Publishes a new small note through SmallNoteModel. It toasts the failure message, or passes the
 * server's untyped result to the DelayedResultView.
 */
package smallnote.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.IssueSmallNoteBody
import smallnote.model.SmallNoteModel
import app.snote.view.DelayedResultView

/**
 * 描述 发布小纸条
 */
class SmallNoteInfoPresenter internal constructor(private val mView: DelayedResultView?)  : BasePresenter {

    private val mModel = SmallNoteModel()

    /* 发布小纸条 */
    fun postSmallNoteInfo(issueSmallNoteBody: IssueSmallNoteBody) {
        mModel.postSmallNote(issueSmallNoteBody, object : ApiCallback<Any>() {
            override fun onFail(message: String?, detail: String?) {
                ToastUtils.showToast(message)
            }

            override fun onSuccess(t: Any?) {
                // The view is nullable, so without one a successful result is dropped silently.
                mView?.showResult(t)
            }
        })
    }

    /**
     * Forwards clearing to the model this presenter owns.
     */
    override fun clear() {
        mModel.clear()
    }

}
