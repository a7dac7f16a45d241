/*
 * Contract for a view that reports a password verification result.
 */
package user.password.verify

import app.base.mvp.view.BaseView
import com.trello.rxlifecycle2.android.FragmentEvent

interface PasswordVerifyView : BaseView<FragmentEvent> {

    fun onVerifyResult()

}
