/*
 * Links the unlock dialog's view callbacks to the model: postUnlockPrivacyPhotos starts the
 * request and sends its outcome back to the view, and clear cancels anything still pending.
 */
package app.privacy.photos.presenter

import cn.lannenia.peanut.bean.PrivacyPhotosInfoBean
import cn.lannenia.peanut.bean.PrivacyPhotosUnlockBody
import app.privacy.photos.model.PrivacyPhotosUnlockModel
import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import pretty.buy.listener.PrivacyPhotosListener
import app.common.ui.showToast as showMessageToast
class PrivacyPhotosUnlockPresenter(val mView: PrivacyPhotosListener) : BasePresenter {
    private val mUnlockModel: PrivacyPhotosUnlockModel = PrivacyPhotosUnlockModel()
    /**
     *  解锁私密照片
     */
    fun postUnlockPrivacyPhotos(mPrivacyPhotosUnlock: PrivacyPhotosUnlockBody) {
        mUnlockModel.unlockPrivacyPhotos(
            mPrivacyPhotosUnlock,
            object : ApiCallback<PrivacyPhotosInfoBean>() {
                override fun onError(message: String?, code: String?) {
                    // Only the error code "6600" reaches clearPrivacyPhotos; any other code,
                    // including null, shows the server message or a fixed fallback, and the view
                    // is not told.
                    if (code == 6600.toString()) {
                        mView.clearPrivacyPhotos()
                    } else {
                        showMessageToast(message ?: "服务器开小差啦，请稍后重试")
                    }
                }

                override fun onSuccess(bean: PrivacyPhotosInfoBean?) {
                    // The bean may be null, and the view handles that case.
                    mView.showPrivacyPhotos(bean)
                }
            })
    }

    /**
     * Cancels the in-flight request so no callback reaches a view that has gone away.
     */
    override fun clear() {
        mUnlockModel.cancelRequests()
    }
}
