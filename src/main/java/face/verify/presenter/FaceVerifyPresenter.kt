/*
 * Connects FaceVerifyView to FaceVerifyModel. getSollatixStrategyList uploads the user's info and
 * sends the result, which may be null, to showVerifyInfo, or the message and code to showError.
 * postVerifyResult reports an order number without involving the view. clear() disposes any
 * pending requests through the model.
 */
package face.verify.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import cn.lannenia.peanut.bean.FaceVerifyInfoBean
import cn.lannenia.peanut.bean.UserVerifyInfoBody
import face.verify.model.FaceVerifyModel
import face.verify.view.FaceVerifyView

class FaceVerifyPresenter(
    val mView: FaceVerifyView,
) : BasePresenter {

    private val mIFaceVerifyGuideModel = FaceVerifyModel()

    override fun clear() {
        mIFaceVerifyGuideModel.clear()
    }

    fun getSollatixStrategyList(infoBody: UserVerifyInfoBody) {
        mIFaceVerifyGuideModel.uploadVerifyInfo(
            infoBody,
            object : ApiCallback<FaceVerifyInfoBean>() {
                // The result is passed on as is, so the view must accept null.
                override fun onSuccess(result: FaceVerifyInfoBean?) {
                    mView.showVerifyInfo(result)
                }

                override fun onError(errorMessage: String?, errorCode: String?) {
                    mView.showError(errorMessage, errorCode)
                }
            },
        )
    }

    fun postVerifyResult(orderNo: String) {
        // A new ResultCallback is made for each report, so each one is tracked and disposed
        // separately.
        mIFaceVerifyGuideModel.reportVerifyResult(orderNo, ResultCallback())
    }

    // Ignores both outcomes of the result report.
    private class ResultCallback : ApiCallback<String>() {
        override fun onSuccess(result: String?) {}

        override fun onError(errorMessage: String?, errorCode: String?) {}
    }
}
