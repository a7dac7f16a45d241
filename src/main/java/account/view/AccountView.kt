/*
 * Callbacks a password screen implements so PasswordPresenter can report results and end loading.
 */
package account.view

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface AccountView : BaseView<FragmentEvent> {
    fun onPasswordModifySucceeded()
    fun onModifyFailed()
    fun onSmsCodeSent()
    fun dismissLoading()
}
