package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Rank screen contract; the result is untyped and may be null.
 */
interface StarRankView : BaseView<b> {

    fun showRank(result: Any?)
}
