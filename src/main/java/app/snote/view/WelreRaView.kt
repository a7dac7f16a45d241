package app.snote.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean

interface WelreRaView : BaseView<h.q.a.d.b> {
    fun showWelreRa(result: WelreRaResponseBean)

    fun showProgress()

    fun hideProgress()

    fun showEmpty()
}
