/*
 * Places a purchase through PrettyNumApi and tells a PrettyShopOrderView whether it worked.
 * Success only signals completion and ignores the returned body. An empty result reports failure
 * with default empty strings. An error forwards the message and code in the view's order.
 */
package app.pretty.shop.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import pretty.num.api.PrettyNumApi
import app.pretty.shop.view.PrettyShopOrderView

class PrettyShopOrderPresenter(view: PrettyShopOrderView) : BasePresenter {
    private val mPrettyShopModel = PrettyNumApi()
    private val mView: PrettyShopOrderView = view

    override fun clear() {
        mPrettyShopModel.clear()
    }

    /**
     * type, id and index are forwarded to purchaseGood unchanged; the response object is never
     * inspected.
     */
    fun postPrettyNumPay(type: String, id: Long, index: Int) {
        mPrettyShopModel.purchaseGood(type, id, index, object : ApiCallback<Any>() {
            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                mView.postPrettyShopOrderFail(message, code)
            }

            override fun onSuccess(t: Any?) {
                super.onSuccess(t)
                mView.showPrettyShopOrderSuccess()
            }

            override fun onEmpty() {
                super.onEmpty()
                mView.postPrettyShopOrderFail()
            }
        })
    }
}
