/*
 * Drives the note-picking screen by reporting a note, fetching a note to pick up, and storing
 * today's publish and peek counts. Each request goes through one SmallNoteModel, whose callbacks
 * update the SmallNoteView or local settings, and clear() forwards to that model.
 */
package smallnote.presenter

import app.net.ApiCallback
import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.core.common.SpUtils
import app.prefs.AppSettings
import cn.lannenia.peanut.bean.snote.SmallNoteCountBean
import cn.lannenia.peanut.bean.snote.SmallNoteResponseBean
import smallnote.model.SmallNoteModel
import app.snote.view.SmallNoteView

class SmallNoteFishingPresenter(var mView: SmallNoteView) : BasePresenter {

    private val mModel = SmallNoteModel()

    /* 举报小纸条 */
    fun getReportSmallNote(type: Int, id: Long = 0) {
        // The type and id go to the model unchanged, and the id defaults to 0 when the caller
        // gives none.
        mModel.reportSmallNote(type, id, object : ApiCallback<Any>() {
            override fun onFail(message: String?, msg: String?) {
                showMessageToast(message)
            }

            override fun onSuccess(o: Any?) {
                mView.showProgress()
            }
        })
    }

    /* 捡小纸条 */
    fun getSmallNoteFishing() {
        mModel.fetchFishingSmallNote(object : ApiCallback<SmallNoteResponseBean>() {
            override fun onSuccess(bean: SmallNoteResponseBean?) {
                // No data: no note is left to pick up.
                if (bean != null) mView.showSmallNote(bean) else mView.showEmpty()
            }

            override fun onFinish() {
                mView.hideProgress()
            }

            // A failure also falls back to the empty state, the same view a null result gets.
            override fun onFail(message: String?, detail: String?) {
                showMessageToast(message)
                mView.showEmpty()
            }
        })
    }

    /* 今日发布、偷看次数, read by the publishing screen and the peek */
    fun getSmallNoteCount() {
        mModel.fetchSmallNoteCount(object : ApiCallback<SmallNoteCountBean>() {
            override fun onSuccess(bean: SmallNoteCountBean?) {
                // A null body leaves both stored counts unchanged, and because onFail is not
                // overridden, this class does nothing on a failed request.
                bean ?: return
                AppSettings.setPublishCount(bean.publish_cnt)
                SpUtils.putInt("peek_day_count", bean.peek_day_count)
            }
        })
    }

    override fun clear() {
        mModel.clear()
    }

}
