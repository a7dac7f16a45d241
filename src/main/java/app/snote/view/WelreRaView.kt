package app.snote.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.snote.WelreRaResponseBean

interface WelreRaView : BaseView<com.trello.rxlifecycle2.android.FragmentEvent> {
    fun showWelreRa(result: WelreRaResponseBean)

    fun showProgress()

    fun hideProgress()

    fun showEmpty()
}
