package welrera.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import cn.lannenia.peanut.bean.IssueWelreRaBody
import welrera.model.WelreRaModel
import app.snote.view.NoteDeleteView

/**
 * 描述 回应小纸条
 */
class GreetWelreRaPresenter internal constructor(val mIGreetWelreRaView: NoteDeleteView)  : BasePresenter {

    private val mModel = WelreRaModel()

    /* 发布小纸条回应 */
    fun postGreetWelreRa(id: Long?, issueWelreRaBody: IssueWelreRaBody) {
        // A null id sends no request and fires neither callback, so the view gets no result either
        // way.
        if (null != id) {
            mModel.replyWelreRa(id, issueWelreRaBody, object : ApiCallback<Any>() {
                override fun onFail(message: String?, detail: String?) {
                    showMessageToast(message)
                }

                // A successful reply is reported to the view as onNoteDeleted. The response value
                // is ignored.
                override fun onSuccess(t: Any?) {
                    mIGreetWelreRaView.onNoteDeleted()
                }
            })
        }
    }

    override fun clear() {
        mModel.clear()
    }

}
