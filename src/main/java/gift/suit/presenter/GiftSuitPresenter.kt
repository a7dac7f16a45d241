/*
 * Claims a gift group's reward through GiftSuitModel. On success the view is told through
 * onRewardsReceived; on failure the error message is shown as a toast. clear() disposes a pending
 * claim.
 */
package gift.suit.presenter

import app.base.mvp.presenter.BasePresenter
import app.common.ui.showToast as showMessageToast
import app.net.ApiCallback
import gift.suit.model.GiftSuitModel
import gift.suit.view.GiftSuitView

class GiftSuitPresenter(
    val mView: GiftSuitView,
) : BasePresenter {

    private val mModel = GiftSuitModel()

    override fun clear() {
        mModel.clear()
    }

    fun fetchGiftGroupRewords(groupId: Long) {
        mModel.claimGiftGroup(groupId, object : ApiCallback<Any>() {
            override fun onSuccess(result: Any?) {
                // The base handling runs first, before the view is updated.
                super.onSuccess(result)
                mView.onRewardsReceived()
            }

            override fun onError(errorMessage: String?, errorCode: String?) {
                super.onError(errorMessage, errorCode)
                showMessageToast(errorMessage)
            }
        })
    }
}
