/*
 * Connects the record list screen to SollatixModel: one method deletes records, the other loads a
 * page, and both report back through the non-null SollatixRecordView. A successful delete calls
 * hideLoading2, which in the fragment triggers a refresh; a failed page load shows a toast and
 * calls showLoading2, which in the fragment marks the load as failed.
 */
package sollatix.presenter

import sollatix.model.SollatixModel
import app.sollatix.strategy.SollatixRecordView
import app.base.mvp.presenter.BasePresenter
import app.net.callback.ResponseCallback
import app.ui.toast.ToastUtils
import cn.lannenia.peanut.bean.SollatixRecordListBean
import cn.lannenia.peanut.bean.BasePageBean

class SollatixRecordPresenter(val mView: SollatixRecordView) : BasePresenter {
    private val mISollatixMessageModel: SollatixModel = SollatixModel()


    fun deleteSollatixRecordItem(
        uid: Long,
        targetUid: Long,
        record_type: String,
        delete_type: String
    ) {
        mISollatixMessageModel.deleteRecords(
            uid,
            targetUid,
            record_type,
            delete_type,
            (object : ResponseCallback<Any>() {
                override fun onStart() {

                }

                override fun onSuccess(any: Any) {
                   // Success means the server accepted the delete, so the view reloads; the
                   // response body itself is ignored.
                   mView.hideLoading2()

                }

                override fun onError(des: String?, code: String?) {
                    ToastUtils.showToast(des)
                }

                override fun onComplete() {
                }

                override fun onCancel() {
                }

                override fun onFinish() {
                }
            })
                    )
    }

    fun getSollatixRecordList(
        uid: Long,
        page: Int,
        size: Int,
        record_type: String,
        isRefresh: Boolean
    ) {
        mISollatixMessageModel.loadRecordPage(uid,
            page,
            size,
            record_type,
            object : ResponseCallback<BasePageBean<SollatixRecordListBean>>() {
                override fun onStart() {
                }

                override fun onSuccess(bean: BasePageBean<SollatixRecordListBean>?) {
                   // isRefresh is captured from the request and passed back with the page, so the
                   // view handles the page the same way it was requested.
                   mView.showRecords(bean,isRefresh)
                }

                // After the toast the view is told through showLoading2, which the fragment maps
                // to its load-failed handling.
                override fun onError(des: String, code: String) {
                    ToastUtils.showToast(des)
                    mView.showLoading2()
                }

                override fun onComplete() {
                }

                override fun onCancel() {
                }

                override fun onFinish() {
                }
            })
    }

    override fun clear() {

    }
}
