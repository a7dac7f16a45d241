/*
 * Fragment-scoped callbacks: a member state outcome and a parameterless empty signal.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarMemberView : BaseView<FragmentEvent> {

    fun showMemberState(state: String?, success: Boolean)

    fun showEmpty()
}
