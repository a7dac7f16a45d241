package account.view

import cn.app.base.mvp.view.BaseView
import h.q.a.d.b

/**
 * dismissLoading is called from the finish callback of both the password and SMS requests.
 */
interface AccountView : BaseView<b> {
    fun onPasswordModifySucceeded()
    fun onModifyFailed()
    fun onSmsCodeSent()
    fun dismissLoading()
}
