/*
 * View contract through which the presenter delivers the raw result of a safe-property post.
 */
package app.setting.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.ActivityEvent

interface SettingView : BaseView<ActivityEvent> {
    fun showSettingResult(any: Any?)
}
