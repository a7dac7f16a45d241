/*
 * Declares one view callback taking a possibly null TurtleGameScoreBean, typed on FragmentEvent
 * lifecycle events.
 */
package app.turtlegame.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.TurtleGameScoreBean

interface TurtleGameView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showTurtleGameScore(bean: TurtleGameScoreBean?)
}
