package face.verify.view

import app.base.mvp.BaseView
import cn.lannenia.peanut.bean.FaceVerifyInfoBean

interface FaceVerifyView : BaseView<h.q.a.d.a> {

    /**
     * The item may be null when the response has no data.
     */
    fun showVerifyInfo(item: FaceVerifyInfoBean?)
    fun showError(errorMessage: String?, errorCode: String?)
}
