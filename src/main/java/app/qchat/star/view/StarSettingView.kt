package app.qchat.star.view

import app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * Contract for the star settings screen: show one setting by type, or refresh.
 */
interface StarSettingView : BaseView<b> {

    fun showSetting(type: String, show: Boolean)

    fun refresh()
}
