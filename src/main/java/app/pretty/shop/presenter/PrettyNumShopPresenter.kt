/*
 * Fetches one page of the shop listing for a given level through PrettyNumApi and passes the
 * outcome to a PrettyNumShopView. Success forwards the possibly null page. An empty result calls
 * the failure method with its default empty strings. An error forwards the message and code.
 * clear() delegates to the model's own clear().
 */
package app.pretty.shop.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import pretty.num.api.PrettyNumApi
import app.pretty.shop.view.PrettyNumShopView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean

class PrettyNumShopPresenter(view: PrettyNumShopView) : BasePresenter {
    private val mPrettyShopModel = PrettyNumApi()
    private val mView: PrettyNumShopView = view

    override fun clear() {
        mPrettyShopModel.clear()
    }

    /**
     * prettyLevel and page go to the model unchanged; the list fragment passes its "level"
     * argument here, or an empty string when that argument is missing.
     */
    fun getPrettyShopInfo(prettyLevel: String, page: Int) {
        mPrettyShopModel.fetchPrettyNumList(prettyLevel, page, object : ApiCallback<BasePageBean<PrettyNumBean>>() {
            override fun onSuccess(t: BasePageBean<PrettyNumBean>?) {
                super.onSuccess(t)
                mView.showPrettyNumList(t)
            }

            override fun onEmpty() {
                super.onEmpty()
                mView.getPrettyNumShopFail()
            }

            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                // The arguments are reordered because the view's failure method takes message
                // before code.
                mView.getPrettyNumShopFail(message, code)
            }
        })
    }
}
