package app.world.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.world.WorldHeadLinesVoBean
import h.q.a.d.b

interface WorldView : BaseView<b?> {
    fun showMessageSent(bean: String?)

    fun showMessageError(code: String, msg: String)

    fun showHeadLines(bean: WorldHeadLinesVoBean?)

    fun showHeadLinesError(code: String, msg: String)

    fun showDiamonds(diamonds: Int?)
}
