package app.pretty.shop.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.pretty.PrettyNumConfigBean

interface PrettyNumConfigView : BaseView<h.q.a.d.b> {
	fun showPrettyNumConfig(bean: PrettyNumConfigBean?)

	/**
	 * The empty-string defaults let the empty-response path call this without arguments.
	 */
	fun getPrettyNumShopConfigFail(message: String? = "", code: String? = "")
}
