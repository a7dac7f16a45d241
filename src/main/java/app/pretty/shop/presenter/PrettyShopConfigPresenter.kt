/*
 * Requests the shop configuration through PrettyNumApi and hands it to a PrettyNumConfigView.
 * Success passes the possibly null bean on. An empty result reports failure with the default empty
 * strings. An error forwards the message and code, swapped into the view's message-then-code
 * order. clear() delegates to the model's clear().
 */
package app.pretty.shop.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import pretty.num.api.PrettyNumApi
import app.pretty.shop.view.PrettyNumConfigView
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean

class PrettyShopConfigPresenter(view: PrettyNumConfigView) : BasePresenter {
    private val mPrettyShopModel = PrettyNumApi()
    private val mView: PrettyNumConfigView = view

    override fun clear() {
        mPrettyShopModel.clear()
    }

    /**
     * This takes no parameters, so the same request is sent every time it is called.
     */
    fun getPrettyShopConfigInfo() {
        mPrettyShopModel.fetchConfig(object : ApiCallback<PrettyNumConfigBean>() {
            override fun onSuccess(t: PrettyNumConfigBean?) {
                super.onSuccess(t)
                mView.showPrettyNumConfig(t)
            }

            override fun onEmpty() {
                super.onEmpty()
                mView.getPrettyNumShopConfigFail()
            }

            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                mView.getPrettyNumShopConfigFail(message, code)
            }
        })
    }
}
