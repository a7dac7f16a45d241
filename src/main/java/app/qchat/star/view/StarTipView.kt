package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Tip screen contract; the result is untyped and may be null.
 */
interface StarTipView : BaseView<b> {

    fun showTip(result: Any?)
}
