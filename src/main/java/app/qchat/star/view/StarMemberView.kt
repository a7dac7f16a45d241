package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Member screen contract: report a state change's outcome, or show the empty state.
 */
interface StarMemberView : BaseView<b> {

    fun showMemberState(state: String, success: Boolean)

    fun showEmpty()
}
