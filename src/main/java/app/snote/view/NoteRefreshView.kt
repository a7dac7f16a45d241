/*
 * Fragment-lifecycle view contract that can be told to hide its refresh indicator.
 */
package app.snote.view

import app.base.mvp.view.BaseView

interface NoteRefreshView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {

    fun hideRefresh()
}
