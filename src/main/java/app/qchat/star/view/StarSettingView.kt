/*
 * Fragment-scoped callbacks: a nullable setting type with a show flag, and refresh.
 */
package app.qchat.star.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface StarSettingView : BaseView<FragmentEvent> {

    fun showSetting(type: String?, show: Boolean)

    fun refresh()
}
