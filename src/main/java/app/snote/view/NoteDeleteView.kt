package app.snote.view

import app.base.mvp.view.BaseView

interface NoteDeleteView : BaseView<h.q.a.d.b> {
    fun onNoteDeleted()
}
