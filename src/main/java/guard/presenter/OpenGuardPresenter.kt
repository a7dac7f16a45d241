/*
 * Connects the open-guard screen to the guard repository. It loads the payment page info and
 * submits a purchase, passing each result to the view or showing the error as a toast. The view is
 * nullable and every call on it is null-safe, so results are silently dropped when it is absent.
 * clear() forwards to the repository's dispose().
 */
package guard.presenter

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import cn.lannenia.peanut.bean.guard.OpenGuardPageInfoBean
import cn.lannenia.peanut.bean.guard.PostPayRoomGuardBean
import guard.api.GuardRepository
import guard.view.OpenGuardView

class OpenGuardPresenter(val mView: OpenGuardView?) : BasePresenter {
    /**
     * Each presenter creates its own repository instance, which nothing else shares.
     */
    private val mFiveRoomGuardModel: GuardRepository = GuardRepository()

    override fun clear() {
        mFiveRoomGuardModel.dispose()
    }

    /**
     * All three ids may be null and are passed unchanged; the page info reaching the view may also
     * be null.
     */
    fun getOpenRoomGuardInfo(roomId: Long?, uid: Long?, guardId: String?) {
        mFiveRoomGuardModel.fetchOpenGuardPage(
            roomId,
            uid,
            guardId,
            object : ApiCallback<OpenGuardPageInfoBean>() {
                override fun onSuccess(info: OpenGuardPageInfoBean?) {
                    super.onSuccess(info)
                    mView?.showOpenGuardInfo(info)
                }

                override fun onError(message: String?, code: String?) {
                    super.onError(message, code)
                    // Only the toast reports the failure; the view is not told.
                    showMessageToast(message)
                }
            })
    }

    fun postOpenRoomGuard(postPayRoomGuardBean: PostPayRoomGuardBean) {
        mFiveRoomGuardModel.postPayRoomGuard(postPayRoomGuardBean, object : ApiCallback<Any>() {
            // A failed purchase both shows the message and gives the view the error code, so the
            // screen can react to specific codes.
            override fun onError(message: String?, code: String?) {
                super.onError(message, code)
                showMessageToast(message)
                mView?.showOpenGuardError(code)
            }

            override fun onSuccess(data: Any?) {
                super.onSuccess(data)
                // The success payload is ignored; the view is only notified.
                mView?.onOpenGuardSuccess()
            }
        })
    }
}
