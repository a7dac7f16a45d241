package app.snote.view

import app.base.mvp.view.BaseView

interface NoteRefreshView : BaseView<h.q.a.d.b> {

    fun hideRefresh()
}
