/*
 * Screen contract for face verification, bound to activity lifecycle events, receiving either the
 * verification info or an error.
 */
package face.verify.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent
import cn.lannenia.peanut.bean.FaceVerifyInfoBean

interface FaceVerifyView : BaseView<ActivityEvent> {

    fun showVerifyInfo(item: FaceVerifyInfoBean?)
    fun showError(errorMessage: String?, errorCode: String?)
}
