/*
 * Contract for an activity that receives the result of a data submission.
 */
package app.home.makefriend.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent

interface ResultView : BaseView<ActivityEvent> {

    /**
     * 提交数据成功
     */
    fun showResult( result: Any?)
}
