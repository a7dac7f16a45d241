/*
 * Callbacks for receiving one page of shop listings, or a failure whose message and code default
 * to empty strings.
 */
package app.pretty.shop.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.BasePageBean
import cn.lannenia.peanut.bean.pretty.PrettyNumBean

interface PrettyNumShopView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {

    fun getPrettyNumShopFail(message: String? = "", code: String? = "")

    fun showPrettyNumList(bean: BasePageBean<PrettyNumBean>?)
}
