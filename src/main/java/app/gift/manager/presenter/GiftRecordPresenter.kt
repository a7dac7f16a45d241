/*
 * Connects GiftRecordView to GiftRecordModel. Each page request goes to the model with an
 * anonymous callback that runs the base callback's handling first and then passes the data or the
 * failure to the view. clear() cancels pending requests through the model.
 */
package app.gift.manager.presenter

import app.base.mvp.presenter.BasePresenter
import app.gift.manager.model.GiftRecordModel
import app.gift.manager.view.GiftRecordView
import app.net.ApiCallback
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.gift.SendGiftRecordBean

class GiftRecordPresenter(val mView: GiftRecordView) : BasePresenter {
    private val mGiftModel = GiftRecordModel()

    override fun clear() {
        mGiftModel.clear()
    }

    fun getRoomGiftRunningWater(page: Int) {
        mGiftModel.requestGiftRecords(page, object : ApiCallback<BasePageBean<SendGiftRecordBean>>() {
            public override fun onSuccess(data: BasePageBean<SendGiftRecordBean>?) {
                super.onSuccess(data)
                mView.onGiftRunningWaterSuccess(data)
            }

            public override fun onError() {
                super.onError()
                // With no arguments the view gets its default empty code and message, unlike the
                // onFail path below, which passes the server's values.
                mView.getGiftRunningWaterFail()
            }

            public override fun onFail(errno: String, str: String) {
                super.onFail(errno, str)
                mView.getGiftRunningWaterFail(errno, str)
            }
        })
    }
}
