/*
 * View contract that receives a result, with default delays of 3000 and 2000 milliseconds.
 */
package app.snote.view

import app.base.mvp.view.BaseView

interface DelayedResultView : BaseView<com.trello.rxlifecycle2.android.ActivityEvent> {
    fun showResult(result: Any?)

    fun getLongDelay(): Long {
        return 3 * 1000L
    }

    fun getShortDelay(): Long {
        return 2 * 1000L
    }
}
