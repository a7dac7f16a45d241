package app.galdazo.view

import app.base.mvp.view.BaseView
import cn.lannenia.peanut.bean.GaldaZoScoreBean

interface GaldaZoView : BaseView<h.q.a.d.b> {
    /**
     * bean is nullable because onSuccess may deliver null data.
     */
    fun showGaldaZoScore(bean: GaldaZoScoreBean?)
}
