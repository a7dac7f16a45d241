package user.password.verify

import app.client.base.mvp.view.BaseView
import lib.list.paging.model.PageResult

interface PasswordVerifyView : BaseView<PageResult> {

    fun onVerifyResult()

}
