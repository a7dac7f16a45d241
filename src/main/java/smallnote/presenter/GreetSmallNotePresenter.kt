/*
 * Sends a reply to an existing small note through SmallNoteModel and reports the outcome: a
 * failure shows the server's message as a toast, and a success calls the NoteDeleteView's
 * onNoteDeleted.
 */
package smallnote.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import cn.lannenia.peanut.bean.IssueSmallNoteBody
import smallnote.model.SmallNoteModel
import app.snote.view.NoteDeleteView

/**
 * 描述 回应小纸条
 */
class GreetSmallNotePresenter internal constructor(val mIGreetSmallNoteView: NoteDeleteView)  : BasePresenter {

    private val mModel = SmallNoteModel()

    /* 发布小纸条回应 */
    fun postGreetSmallNote(id: Long?, issueSmallNoteBody: IssueSmallNoteBody) {
        // A null id sends nothing, and neither the view nor a toast is notified.
        if (null != id) {
            mModel.replySmallNote(id, issueSmallNoteBody, object : ApiCallback<Any>() {
                override fun onFail(message: String?, detail: String?) {
                    showMessageToast(message)
                }

                override fun onSuccess(t: Any?) {
                    mIGreetSmallNoteView.onNoteDeleted()
                }
            })
        }
    }

    /**
     * Forwards clearing to the model this presenter owns.
     */
    override fun clear() {
        mModel.clear()
    }

}
