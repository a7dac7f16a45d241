/*
 * Callbacks for receiving the shop configuration, or a failure with message and code defaulting to
 * empty strings.
 */
package app.pretty.shop.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean

interface PrettyNumConfigView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
	fun showPrettyNumConfig(bean: PrettyNumConfigBean?)

	fun getPrettyNumShopConfigFail(message: String? = "", code: String? = "")
}
