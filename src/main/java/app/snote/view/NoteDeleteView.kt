/*
 * Fragment-lifecycle view contract that is told when a note has been deleted.
 */
package app.snote.view

import app.base.mvp.view.BaseView

interface NoteDeleteView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun onNoteDeleted()
}
