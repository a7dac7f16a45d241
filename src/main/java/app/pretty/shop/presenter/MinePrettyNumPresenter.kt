/*
 * Loads one page of the user's own pretty numbers through PrettyNumApi and reports the result to a
 * MinePrettyNumView. Each ApiCallback outcome maps to exactly one view call. Success forwards the
 * page, which may be null. An empty result reports failure with the view's default arguments. An
 * error forwards both message and code. clear() simply delegates to the model's clear().
 */
package app.pretty.shop.presenter

import app.base.mvp.presenter.BasePresenter
import app.net.ApiCallback
import pretty.num.api.PrettyNumApi
import app.pretty.shop.view.MinePrettyNumView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.MinePrettyNumBean

class MinePrettyNumPresenter(view: MinePrettyNumView) : BasePresenter {
    private val mPrettyShopModel = PrettyNumApi()
    private val mView: MinePrettyNumView = view


    override fun clear() {
        mPrettyShopModel.clear()
    }

    fun postMinePrettyNumList(page: Int) {
        mPrettyShopModel.fetchMinePrettyNums(page, object : ApiCallback<BasePageBean<MinePrettyNumBean>>() {
            override fun onSuccess(t: BasePageBean<MinePrettyNumBean>?) {
                super.onSuccess(t)
                mView.showMinePrettyNumList(t)
            }

            override fun onEmpty() {
                super.onEmpty()
                // No arguments are passed, so the view receives the interface defaults: an empty
                // message and an empty code.
                mView.postMinePrettyNumListFail()
            }

            override fun onError(code: String?, message: String?) {
                super.onError(code, message)
                // ApiCallback supplies code first, but the view takes message first, so the order
                // is swapped here.
                mView.postMinePrettyNumListFail(message, code)
            }
        })
    }
}
