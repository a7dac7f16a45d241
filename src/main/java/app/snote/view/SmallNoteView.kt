/*
 * Callbacks a fragment-bound screen implements to receive a SmallNoteResponseBean and switch
 * between progress and empty states.
 */
package app.snote.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.snote.SmallNoteResponseBean

interface SmallNoteView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showSmallNote(result: SmallNoteResponseBean)

    fun showProgress()

    fun hideProgress()

    fun showEmpty()
}
