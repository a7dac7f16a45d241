/*
 * Passes DIY gift requests from the view to DiyGiftModel and routes each result back: errors to
 * showError with only the message, and successes to showDiyGiftInfo, whose bean may be null. clear
 * cancels pending requests.
 */
package app.gift.diy.presenter

import app.net.ApiCallback
import app.gift.diy.model.DiyGiftModel
import app.gift.diy.view.DiyGiftView
import app.base.mvp.presenter.BasePresenter
import cn.lannenia.peanut.bean.DiyGiftInfoBean

class DiyGiftPresenter(val mView: DiyGiftView) : BasePresenter {
    private val mDiyGiftDialogModel = DiyGiftModel()

    override fun clear() {
        mDiyGiftDialogModel.clear()
    }

    fun getDiyGiftInfo(giftUseType: String, targetUid: Long, voiceRoomId: Long) {
        mDiyGiftDialogModel.requestDiyGifts(giftUseType, targetUid, voiceRoomId, object: ApiCallback<DiyGiftInfoBean>(){
            override fun onError(message: String?, code: String?) {
                mView.showError(message)
            }

            override fun onSuccess(bean: DiyGiftInfoBean?) {
                mView.showDiyGiftInfo(bean)
            }

        })
    }
}
