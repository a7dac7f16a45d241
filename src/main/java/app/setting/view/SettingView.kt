package app.setting.view

import app.base.view.BaseView

interface SettingView : BaseView<h.q.a.d.a> {
    /**
     * Called only on success; failures are shown as a toast by SettingPresenter.
     */
    fun showSettingResult(any: Any?)
}
