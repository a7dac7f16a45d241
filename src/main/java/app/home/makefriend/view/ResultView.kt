package app.home.makefriend.view

import client.mobile.base.mvp.view.BaseView

interface ResultView : BaseView<h.q.a.d.a> {

    /**
     * 提交数据成功
     */
    fun showResult( result: Any?)
}
