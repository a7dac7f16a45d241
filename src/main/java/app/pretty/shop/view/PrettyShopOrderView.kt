/*
 * Callbacks reporting whether a pretty-number order succeeded or failed.
 */
package app.pretty.shop.view

import app.base.mvp.view.BaseView

interface PrettyShopOrderView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {

    fun showPrettyShopOrderSuccess()

    fun postPrettyShopOrderFail(message: String? = "", code: String? = "")
}
