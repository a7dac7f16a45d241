package home.status

import app.base.mvp.view.BaseView

interface HomeStatusView : BaseView<h.q.a.d.b> {
    /**
     * The status value is untyped, so each implementation must check what it receives.
     */
    fun showStatus(status: Any)
}
