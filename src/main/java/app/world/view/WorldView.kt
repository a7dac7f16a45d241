/*
 * View contract that WorldPresenter calls back into with the results of message, headline and
 * diamond requests, typed to FragmentEvent lifecycle events through BaseView.
 */
package app.world.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import com.trello.rxlifecycle2.android.FragmentEvent

interface WorldView : BaseView<FragmentEvent?> {
    fun showMessageSent(bean: String?)

    fun showMessageError(message: String?, code: String?)

    fun showHeadLines(bean: WorldHeadLinesVoBean?)

    fun showHeadLinesError(message: String?, code: String?)

    fun showDiamonds(diamonds: Int?)
}
